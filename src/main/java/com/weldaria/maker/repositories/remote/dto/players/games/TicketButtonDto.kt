package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * A ticket button of a match.
 */
data class TicketButtonDto(
    @Json(name = "name") val name: String?,
    @Json(name = "buttonUrl") val buttonUrl: String?,
)
