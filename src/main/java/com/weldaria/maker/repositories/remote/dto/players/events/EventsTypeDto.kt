package com.weldaria.maker.repositories.remote.dto.players.events

import com.squareup.moshi.Json

/**
 * The type of a match event.
 */
data class EventsTypeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
)
