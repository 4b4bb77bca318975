package com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.games.EditionDto
import com.weldaria.maker.repositories.remote.dto.players.match.TeamMatchDto

/**
 * A player's stats in one edition for one team.
 */
data class StatsPlayerDto(
    @Json(name = "id") val id: String?,
    @Json(name = "team") val team: TeamMatchDto?,
    @Json(name = "edition") val edition: EditionDto?,
    @Json(name = "stats") val stats: Any?,
)
