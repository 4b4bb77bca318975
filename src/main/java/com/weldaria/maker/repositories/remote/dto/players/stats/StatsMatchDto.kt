package com.weldaria.maker.repositories.remote.dto.players.stats

import com.squareup.moshi.Json

/**
 * The players' stats of both teams in a match.
 */
data class StatsMatchDto(
    @Json(name = "homeTeam") val homeTeam: List<StatsItemMatchDto>?,
    @Json(name = "awayTeam") val awayTeam: List<StatsItemMatchDto>?,
)
