/*
 * Builds a competition's skeleton from the backend's DTO: the season, edition and competition, the
 * rounds with their groups and gameweeks, and the current gameweek. Each missing piece gets a
 * blank value, such as empty strings, an empty list, false, or a Gameweek with 0.
 */
package app.mapper2

import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.teams.competition.CompetitionSkeletonDto
import competition.model.CompetitionSkeleton
import competition.model.Round
import games.Edition
import games.Gameweek
import games.MatchInfo
import games.Season

// Taken out of app/util2/GeneralUtils.kt (the rest of that file is library code).

/**
 * Transforms [CompetitionSkeletonDto] to [CompetitionSkeleton]
 *
 * @receiver object of [CompetitionSkeletonDto] class
 * @return object [CompetitionSkeleton] created after transformation
 */
fun CompetitionSkeletonDto.toCompetitionModel(): CompetitionSkeleton {
    val season = season?.let {
        seasonToDomain(it)
    } ?: Season("", "")
    val edition = edition?.let { editionToDomain(it) } ?: Edition("", "")
    val competition = competition?.let { competitionToDomain(it) } ?: MatchInfo("", "", false, false, "")
    // Rounds keep the DTO's order, and a null rounds list gives no rounds. A round's missing
    // groups or gameweeks give empty lists.
    val rounds: List<Round> = rounds?.map { roundDto ->
        val roundId = roundDto.id ?: ""
        val roundName = roundDto.name ?: ""
        val roundType = roundDto.type ?: ""
        val groups = roundDto.groups?.map { groupDto ->
            groupDto.toGroup()
        } ?: emptyList()
        val gameweeks: List<Gameweek> = roundDto.gameweeks?.map { gameweekToDomain(it) } ?: emptyList()
        // A round without a current gameweek gets a blank one. This is separate from the
        // skeleton's own current gameweek below.
        val currentGameweek :Gameweek = roundDto.currentGameweek?.let { gameweekToDomain(it) } ?: Gameweek("", "","",0)
        Round(
            roundId,
            roundName,
            roundType,
            groups = groups,
            gameweeks,
            currentGameweek
        )
    } ?: emptyList()
    // The right side reads the receiver's top-level currentGameweek, because the local of the same
    // name in the rounds lambda is out of scope here.
    val currentGameweek :Gameweek = currentGameweek?.let {
        gameweekToDomain(it)
    } ?: Gameweek("", "","",0)

    // The arguments are positional, in the order season, edition, competition, rounds, current
    // gameweek.
    return CompetitionSkeleton(
        season,
        edition,
        competition,
        rounds,
        currentGameweek

    )
}
