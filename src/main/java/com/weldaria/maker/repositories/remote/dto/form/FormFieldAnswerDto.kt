package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * The value given for one form field.
 */
data class FormFieldAnswerDto(
    @Json(name = "input") val input: String?,
    @Json(name = "value") val value: String?,
)
