package com.weldaria.maker.repositories.remote.dto.statssingle

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.games.CompetitionDto

/**
 * A team's stats in a competition.
 */
data class TeamStatsDto(
    @Json(name = "id") val id: String?,
    @Json(name = "competition") val competition: CompetitionDto?,
    @Json(name = "stats") val stats: Any?,
)
