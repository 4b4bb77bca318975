/*
 * Converts a stats response DTO, whose fields may be null, into a StatsInfo domain model.
 * toStatsSingle maps the standings, evolution, team, player and competition sections
 * independently. It hands nested objects to helpers such as toGroup, MatchMapper.mapTeamMatch,
 * toQualify, gameweekToDomain and mapLineupPlayer, and reuses toTeamStats for the team section.
 * Missing values become an empty string, zero, an empty list, a placeholder built from empty
 * strings, or a bare Any(). The object holds no state, so calls can come in any order.
 */
package app.mapper2

import standings.Caption
import standings.ClassificationItem
import standings.Qualify
import app.image.toImageModel
import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.statssingle.StatsSingleDto
import com.weldaria.maker.repositories.remote.dto.statssingle.TeamStatsDto
import games.Gameweek
import games.MatchInfo
import groups.Group
import model.ImageModel
import model.ImageSize2
import games.TeamMatch
import lineups.Player
import players.PreferredFoot
import stats.EvolutionStanding
import stats.PlayerStats
import stats.StatsInfo
import stats.TeamStats

object StatsSingleMapper {
    fun toStatsSingle(dto: StatsSingleDto): StatsInfo {
        // A null standings list yields an empty list. Within each row a missing count becomes 0
        // and missing points become 0f, so a DTO row with played = null and points = 12.5 maps to
        // played 0 and points 12.5f.
        return StatsInfo(standings = dto.standings?.map { standingsDto ->
            ClassificationItem(
                id = standingsDto.id.orEmpty(),
                group = standingsDto.group?.let {
                    it.toGroup()
                } ?: Group("", "", ""),
                team = standingsDto.team?.let(MatchMapper::mapTeamMatch) ?: TeamMatch(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ImageModel("", "", "", "", ImageSize2("", "")),
                    "",
                    "",
                    emptyList(),
                    false,
                    "",
                    "",
                    "",
                    ""
                ),
                played = standingsDto.played ?: 0,
                points = standingsDto.points ?: 0f,
                won = standingsDto.won ?: 0,
                drawn = standingsDto.drawn ?: 0,
                lost = standingsDto.lost ?: 0,
                goalsFor = standingsDto.goalsFor ?: 0,
                goalsAgainst = standingsDto.goalsAgainst ?: 0,
                goalDifference = standingsDto.goalDifference ?: 0,
                position = standingsDto.position ?: 0,
                previousPosition = standingsDto.previousPosition ?: 0,
                qualify = standingsDto.qualify?.let {
                    // qualify and qualifyMethod go through the same toQualify conversion, and both
                    // fall back to the same four-empty-string placeholder when absent.
                    it.toQualify()
                } ?: Qualify("", "", "", ""),
                qualifyMethod = standingsDto.qualifyMethod?.let {
                    it.toQualify()
                } ?: Qualify("", "", "", ""),
                caption = standingsDto.caption?.let {
                    it.toCaption()
                } ?: Caption("", "", ""),
            )
        } ?: emptyList(), evolutionStandings = dto.evolutionStandings?.map { evolutionStandingsDto ->
            EvolutionStanding(
                gameweek = evolutionStandingsDto.gameweek?.let {
                    // A row without a gameweek is still kept, with a Gameweek of three empty
                    // strings and 0, so the evolution list has one entry per DTO entry.
                    gameweekToDomain(it)
                } ?: Gameweek("", "", "", 0),
                position = evolutionStandingsDto.position ?: 0,
                points = evolutionStandingsDto.points ?: 0f,
            )
        } ?: emptyList(), teamStats = dto.teamStats?.let(StatsSingleMapper::toTeamStats) ?: TeamStats(
            id = "",
            competition = MatchInfo("", "", false, false, ""),
            stats = Any()
        ), playerStats = dto.playerStats?.map { playerStatsDto ->
            PlayerStats(
                player = playerStatsDto.player?.let { mapLineupPlayer(it) } ?: Player(
                    "",
                    "",
                    "",
                    "",
                    PreferredFoot("", ""),
                    "",
                    "",
                    playerStatsDto.player?.image?.let { it.toImageModel() } ?: ImageModel.ImageDefaults.empty()
                ),
                stats = playerStatsDto.stats ?: Any(),
            )
        } ?: emptyList(), competitionStats = dto.competitionStats ?: Any())
    }

    /**
     * Maps a team stats DTO on its own. toStatsSingle also calls it for the teamStats section,
     * where a null section yields an empty id, a placeholder MatchInfo and Any() stats instead.
     */
    fun toTeamStats(teamStatsDto: TeamStatsDto): TeamStats {
        return TeamStats(
            id = teamStatsDto.id.orEmpty(),
            competition = teamStatsDto.competition?.let {
                competitionToDomain(it)
            } ?: MatchInfo("", "", false, false, ""),
            stats = teamStatsDto.stats ?: Any()
        )
    }
}
