/*
 * Holds one top-10 entry, linking an id, its team, its player and its ranking numbers.
 */
package com.weldaria.maker.repositories.remote.dto.top10

import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto

data class Top10ItemDto(
    val id: String,
    val team: TeamDto,
    val player: PlayerDto,
    val ranking: Top10RankingDto
)
