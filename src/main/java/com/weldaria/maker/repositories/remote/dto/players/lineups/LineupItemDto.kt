package com.weldaria.maker.repositories.remote.dto.players.lineups

import com.squareup.moshi.Json

/**
 * One line-up entry.
 */
data class LineupItemDto(
    @Json(name = "id") val id: String?,
    @Json(name = "player") val player: LineupPlayerDto?,
    @Json(name = "position") val position: Int?,
    @Json(name = "shirtNumber") val shirtNumber: Int?,
    @Json(name = "formationPlace") val formationPlace: Int?,
    @Json(name = "starting") val starting: Boolean?,
    @Json(name = "captain") val captain: Boolean?,
)
