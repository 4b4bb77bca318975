package com.weldaria.maker.repositories.remote.dto.dranolin

import com.squareup.moshi.Json

/**
 * Tokens the DranoLin identity provider hands out.
 */
data class UserAuthTokenResponseDranoLinDto(
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "token_type") val tokenType: String?,
    @Json(name = "expires_in") val expiresIn: Int?,
)
