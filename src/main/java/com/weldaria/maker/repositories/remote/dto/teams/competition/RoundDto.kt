/*
 * One round as Moshi reads it: id, name and type strings, its groups and gameweeks, and its own
 * current gameweek, all nullable.
 */
package com.weldaria.maker.repositories.remote.dto.teams.competition

import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.classification.teamseditions.GroupDto
import com.squareup.moshi.Json

/**
 * Element type of `CompetitionSkeletonDto.rounds`; `type` stays a raw string, not an enum.
 */
data class RoundDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "groups") val groups: List<GroupDto>?,
    @Json(name = "gameweeks") val gameweeks: List<GameweekDto>?,
    @Json(name = "currentGameweek") val currentGameweek: GameweekDto?
)
