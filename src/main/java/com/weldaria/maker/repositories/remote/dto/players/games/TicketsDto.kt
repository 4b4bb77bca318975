package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * A match on sale with its ticketing.
 */
data class TicketsDto(
    @Json(name = "games") val games: GamesItemDto?,
    @Json(name = "ticketing") val ticketing: TicketingDto?,
)
