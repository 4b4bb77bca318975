package com.weldaria.maker.repositories.remote.dto.players.classification

import com.squareup.moshi.Json

/**
 * A gameweek of an edition.
 */
data class GameweekDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "shortName") val shortName: String?,
    @Json(name = "week") val week: Int?,
)
