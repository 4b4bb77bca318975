package com.weldaria.maker.repositories.remote.dto.hero

import com.squareup.moshi.Json

/**
 * The hero module's slides.
 */
data class HeroConfigDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<HeroItemDto>?,
)
