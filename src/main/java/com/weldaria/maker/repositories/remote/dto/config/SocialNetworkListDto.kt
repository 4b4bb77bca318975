package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * The club's social networks.
 */
data class SocialNetworkListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<SocialNetworkDto>?,
)
