package com.weldaria.maker.repositories.remote.dto.players.events

import com.squareup.moshi.Json

/**
 * The events of a match.
 */
data class EventsMatchDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<EventsDataDto>?,
)
