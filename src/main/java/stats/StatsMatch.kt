package stats

/**
 * The players' stats of both teams in one match.
 */
data class StatsMatch(
    val homeTeam: List<StatsItem>,
    val awayTeam: List<StatsItem>,
)
