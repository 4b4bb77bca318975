package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * One option of a choice field.
 */
data class FormOptionDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "position") val position: Int?,
)
