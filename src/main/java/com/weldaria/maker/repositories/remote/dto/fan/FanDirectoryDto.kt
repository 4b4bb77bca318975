package com.weldaria.maker.repositories.remote.dto.fan

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkDto

/**
 * A fan club of the directory, with its social networks.
 */
data class FanDirectoryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "members") val members: Int?,
    @Json(name = "city") val city: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "socialNetworks") val socialNetworks: List<SocialNetworkDto>? = null,
)
