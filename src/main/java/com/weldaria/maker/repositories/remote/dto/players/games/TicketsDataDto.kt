package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * The matches on sale.
 */
data class TicketsDataDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<TicketsDto>?,
)
