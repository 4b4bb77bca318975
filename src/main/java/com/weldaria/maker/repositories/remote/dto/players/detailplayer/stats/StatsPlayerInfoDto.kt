package com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats

import com.squareup.moshi.Json

/**
 * A player's stats per edition.
 */
data class StatsPlayerInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<StatsPlayerDto>?,
)
