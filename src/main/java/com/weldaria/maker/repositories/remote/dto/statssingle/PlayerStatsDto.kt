package com.weldaria.maker.repositories.remote.dto.statssingle

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupPlayerDto

/**
 * A player's stats in the team stats widget.
 */
data class PlayerStatsDto(
    @Json(name = "player") val player: LineupPlayerDto?,
    @Json(name = "stats") val stats: Any?,
)
