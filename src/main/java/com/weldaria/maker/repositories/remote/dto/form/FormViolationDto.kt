package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * A field the backend rejected, with the reason.
 */
data class FormViolationDto(
    @Json(name = "propertyPath") val propertyPath: String?,
    @Json(name = "message") val message: String?,
)
