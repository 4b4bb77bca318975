/*
 * Bundles a competition's season, edition, match info, rounds and current gameweek into one value.
 */
package competition.model

import games.Edition
import games.Gameweek
import games.MatchInfo
import games.Season

data class CompetitionSkeleton(
    val season: Season,
    val edition: Edition,
    val competition: MatchInfo,
    val rounds: List<Round>,
    val currentGameweek: Gameweek
)
