package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * The current, next and previous matches of a module.
 */
data class GamesInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "current") val current: List<GamesItemDto>?,
    @Json(name = "next") val next: List<GamesItemDto>?,
    @Json(name = "previous") val previous: List<GamesItemDto>?,
)
