package com.weldaria.maker.repositories.remote.dto.players.match

import com.squareup.moshi.Json

/**
 * A broadcaster of a match.
 */
data class BroadcasterDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
