package com.weldaria.maker.repositories.remote.dto.teams.competition

import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.classification.teamseditions.GroupDto
import hm.k_2

/**
 * type is a plain string, not an enum, so any value passes through. Each list may be null as well
 * as empty.
 */
data class RoundDto(
    @k_2(name = "id") val id: String?,
    @k_2(name = "name") val name: String?,
    @k_2(name = "type") val type: String?,
    @k_2(name = "groups") val groups: List<GroupDto>?,
    @k_2(name = "gameweeks") val gameweeks: List<GameweekDto>?,
    @k_2(name = "currentGameweek") val currentGameweek: GameweekDto?
)
