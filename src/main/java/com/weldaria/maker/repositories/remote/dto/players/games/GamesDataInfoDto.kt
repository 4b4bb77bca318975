package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * A page of matches.
 */
data class GamesDataInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<GamesItemDto>?,
)
