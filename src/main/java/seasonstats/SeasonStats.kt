package seasonstats

/**
 * The season stats of the teams of a match.
 */
data class SeasonStats(
    val teamStats: List<TeamSeasonStats>,
)
