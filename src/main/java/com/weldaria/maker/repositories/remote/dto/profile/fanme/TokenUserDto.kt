package com.weldaria.maker.repositories.remote.dto.profile.fanme

import com.squareup.moshi.Json

/**
 * The fan's access and refresh tokens.
 */
data class TokenUserDto(
    @Json(name = "accessToken") val accessToken: String?,
    @Json(name = "refreshToken") val refreshToken: String?,
    @Json(name = "expiresIn") val expiresIn: Int?,
)
