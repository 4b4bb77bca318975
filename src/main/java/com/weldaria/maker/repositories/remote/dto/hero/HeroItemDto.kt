package com.weldaria.maker.repositories.remote.dto.hero

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * One slide of the hero module.
 */
data class HeroItemDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "url") val url: String?,
    @Json(name = "target") val target: String?,
)
