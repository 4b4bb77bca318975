package com.weldaria.maker.repositories.remote.dto.players.detailplayer

import com.squareup.moshi.Json

/**
 * A gender as the football service names it.
 */
data class GenderDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
)
