package com.weldaria.maker.repositories.remote.dto.teams

import com.weldaria.maker.repositories.remote.dto.players.VenueDto
import com.weldaria.maker.repositories.remote.dto.players.classification.teamseditions.GroupDto
import hm.k_2

/**
 * Every field is nullable, so callers must handle an edition lacking its team, venue or group.
 */
data class TeamEditionDto(
    @k_2(name = "id") val id: String?,
    @k_2(name = "team") val team: TeamDto?,
    @k_2(name = "venue") val venue: VenueDto?,
    @k_2(name = "group") val group: GroupDto?
)
