package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * A match's ticket sale: its target address and buttons.
 */
data class TicketingDto(
    @Json(name = "urlTarget") val urlTarget: String?,
    @Json(name = "buttons") val buttons: List<TicketButtonDto>?,
)
