package com.weldaria.maker.repositories.remote.dto.players.classification

import com.squareup.moshi.Json

/**
 * The qualification a standing gives.
 */
data class QualifyDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "color") val color: String?,
)
