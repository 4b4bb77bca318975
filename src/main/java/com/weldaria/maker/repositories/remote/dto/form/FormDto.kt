package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * One input of a form module.
 */
data class FormDto(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "placeholder") val placeholder: String?,
    @Json(name = "position") val position: Int?,
    @Json(name = "unique") val unique: Boolean?,
    @Json(name = "required") val required: Boolean?,
    @Json(name = "configuration") val configuration: FormConfigurationDto?,
    @Json(name = "options") val options: List<FormOptionDto>?,
    @Json(name = "extraInfo") val extraInfo: FormExtraInfoDto?,
)
