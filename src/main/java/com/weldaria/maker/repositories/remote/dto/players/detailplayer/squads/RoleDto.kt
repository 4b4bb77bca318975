package com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads

import com.squareup.moshi.Json

/**
 * A role in a squad or among referees.
 */
data class RoleDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
)
