package com.weldaria.maker.repositories.remote.dto.players.stats

import com.squareup.moshi.Json

/**
 * The accumulated stats of the teams of an edition.
 */
data class AccumulatedStatsInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<Any>?,
)
