package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * An edition of a competition.
 */
data class EditionDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
