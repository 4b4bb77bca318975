package stats

import lineups.Player

/**
 * One player's stats in a match; stats is the service's untyped stats object.
 */
data class StatsItem(
    val id: String,
    val player: Player,
    val stats: Any,
)
