package seasonstats

import games.TeamMatch

/**
 * A team's stats accumulated over the season; stats is the service's untyped stats object.
 */
data class TeamSeasonStats(
    val team: TeamMatch,
    val stats: Any,
)
