package com.weldaria.maker.repositories.remote.dto.players.h2h

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.games.GamesItemDto

/**
 * The head-to-head record of two teams and their past matches.
 */
data class H2hMatchDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "homeWins") val homeWins: Int?,
    @Json(name = "awayWins") val awayWins: Int?,
    @Json(name = "draws") val draws: Int?,
    @Json(name = "data") val data: List<GamesItemDto>?,
)
