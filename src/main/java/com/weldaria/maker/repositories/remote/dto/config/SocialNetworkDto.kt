package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * A social network of the club.
 */
data class SocialNetworkDto(
    @Json(name = "name") val name: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "type") val type: String?,
)
