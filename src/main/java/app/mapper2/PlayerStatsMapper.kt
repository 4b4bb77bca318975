/*
 * Maps a player's stats response to StatsPlayerInfo, with one StatsPlayer per entry and blanks for
 * missing values.
 */
package app.mapper2

import com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats.StatsPlayerInfoDto
import games.Edition
import games.TeamMatch
import model.ImageModel
import model.stats.StatsPlayer
import model.stats.StatsPlayerInfo

fun toPlayerStats(dto: StatsPlayerInfoDto): StatsPlayerInfo {
    // total defaults to 0, and a missing data gives an empty list. stats is passed on unmapped,
    // and when it is missing it becomes a bare Any(), so readers must check its type.
    return StatsPlayerInfo(
        total = dto.total ?: 0,
        data = dto.data?.map { statsDto ->
            StatsPlayer(
                id = statsDto.id ?: "",
                team = statsDto.team?.let { MatchMapper.mapTeamMatch(it) } ?: TeamMatch(
                    "", "", "", "", "", "", "", ImageModel.empty(), "", "", emptyList(), false, "", "", "", ""
                ),
                edition = statsDto.edition?.let {
                    editionToDomain(it)
                } ?: Edition(id = "", name = ""),
                stats = statsDto.stats ?: Any()
            )
        } ?: emptyList()
    )
}

