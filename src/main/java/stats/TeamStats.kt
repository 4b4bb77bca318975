package stats

import games.MatchInfo

/**
 * A team's stats in one competition; stats is the service's untyped stats object.
 */
data class TeamStats(
    val id: String,
    val competition: MatchInfo,
    val stats: Any,
)
