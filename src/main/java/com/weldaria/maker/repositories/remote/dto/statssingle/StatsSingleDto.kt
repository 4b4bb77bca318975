package com.weldaria.maker.repositories.remote.dto.statssingle

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.classification.StandingDto

/**
 * A team's stats widget: standings, evolution, team and player stats.
 */
data class StatsSingleDto(
    @Json(name = "standings") val standings: List<StandingDto>?,
    @Json(name = "evolutionStandings") val evolutionStandings: List<EvolutionStandingDto>?,
    @Json(name = "teamStats") val teamStats: TeamStatsDto?,
    @Json(name = "playerStats") val playerStats: List<PlayerStatsDto>?,
    @Json(name = "competitionStats") val competitionStats: Any?,
)
