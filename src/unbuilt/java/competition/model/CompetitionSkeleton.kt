package competition.model

import domain.Edition
import domain.Gameweek
import domain.MatchInfo
import domain.Season

/**
 * Season, edition and competition info, with rounds and the current gameweek.
 */
data class CompetitionSkeleton(
    val season: Season,
    val edition: Edition,
    val competition: MatchInfo,
    val rounds: List<Round>,
    val currentGameweek: Gameweek
)
