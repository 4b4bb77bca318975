package com.weldaria.maker.repositories.remote.dto.sponsors

import com.squareup.moshi.Json

/**
 * The sponsors of a format and competition.
 */
data class SponsorsListFilteredDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<SponsorDto>?,
)
