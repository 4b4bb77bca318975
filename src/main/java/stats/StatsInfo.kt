package stats

import standings.ClassificationItem

/**
 * A team's season stats page: its standings, how its place evolved, its own, its players' and the
 * competition's stats.
 */
data class StatsInfo(
    val standings: List<ClassificationItem>,
    val evolutionStandings: List<EvolutionStanding>,
    val teamStats: TeamStats,
    val playerStats: List<PlayerStats>,
    val competitionStats: Any,
)
