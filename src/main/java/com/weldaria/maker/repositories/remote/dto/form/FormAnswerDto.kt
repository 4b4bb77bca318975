package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * The backend's answer to a sent form: a code and message, and the rejected fields.
 */
data class FormAnswerDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "code") val code: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "violations") val violations: List<FormViolationDto?>?,
)
