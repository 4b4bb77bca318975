package com.weldaria.maker.repositories.remote.dto.profile.request

import com.squareup.moshi.Json

/**
 * A refresh token as it is sent.
 */
data class RefreshTokenUserRequestDto(
    @Json(name = "refreshToken") val refreshToken: String?,
)
