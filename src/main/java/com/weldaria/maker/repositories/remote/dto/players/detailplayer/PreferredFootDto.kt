package com.weldaria.maker.repositories.remote.dto.players.detailplayer

import com.squareup.moshi.Json

/**
 * A player's preferred foot.
 */
data class PreferredFootDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
