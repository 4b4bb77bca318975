package com.weldaria.maker.repositories.remote.dto.players.classification

import com.squareup.moshi.Json

/**
 * The caption of a standing.
 */
data class CaptionDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "color") val color: String?,
)
