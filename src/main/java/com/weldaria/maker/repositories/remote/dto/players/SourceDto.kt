package com.weldaria.maker.repositories.remote.dto.players

import com.squareup.moshi.Json

/**
 * Which football source (client or master) serves a match.
 */
data class SourceDto(
    @Json(name = "id") val id: String?,
    @Json(name = "source") val source: String?,
)
