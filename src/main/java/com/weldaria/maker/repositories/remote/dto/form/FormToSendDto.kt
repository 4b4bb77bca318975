package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * A filled-in form as it is sent.
 */
data class FormToSendDto(
    @Json(name = "email") val email: String?,
    @Json(name = "answers") val answers: List<FormFieldAnswerDto>?,
)
