package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * A user's favourite team and player.
 */
data class FavouritesDto(
    @Json(name = "id") val id: String?,
    @Json(name = "user") val user: String?,
    @Json(name = "team") val team: String?,
    @Json(name = "player") val player: String?,
)
