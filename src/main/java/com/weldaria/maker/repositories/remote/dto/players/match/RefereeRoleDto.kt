package com.weldaria.maker.repositories.remote.dto.players.match

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto

/**
 * A referee with his role in a match.
 */
data class RefereeRoleDto(
    @Json(name = "referee") val referee: RefereeDto?,
    @Json(name = "role") val role: RoleDto?,
)
