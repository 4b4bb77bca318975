package com.weldaria.maker.repositories.remote.dto.players.classification.teamseditions

import com.squareup.moshi.Json

/**
 * A group of an edition.
 */
data class GroupDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "shortName") val shortName: String?,
)
