package com.weldaria.maker.repositories.remote.dto.statssingle

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto

/**
 * A team's position after one gameweek.
 */
data class EvolutionStandingDto(
    @Json(name = "gameweek") val gameweek: GameweekDto?,
    @Json(name = "position") val position: Int?,
    @Json(name = "points") val points: Float?,
)
