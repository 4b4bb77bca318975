package com.weldaria.maker.repositories.remote.dto.profile.request

import com.squareup.moshi.Json

/**
 * The sign-in code exchanged for tokens.
 */
data class TokenUserRequestDto(
    @Json(name = "code") val code: String?,
)
