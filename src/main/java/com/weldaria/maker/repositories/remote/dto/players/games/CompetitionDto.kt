package com.weldaria.maker.repositories.remote.dto.players.games

import com.squareup.moshi.Json

/**
 * A competition.
 */
data class CompetitionDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "main") val main: Boolean?,
    @Json(name = "enabledLayout") val enabledLayout: Boolean?,
    @Json(name = "source") val source: String?,
)
