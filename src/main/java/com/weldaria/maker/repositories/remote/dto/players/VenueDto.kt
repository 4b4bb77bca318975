package com.weldaria.maker.repositories.remote.dto.players

import com.squareup.moshi.Json

/**
 * The venue of a team or match.
 */
data class VenueDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "linkedVenueId") val linkedVenueId: String?,
)
