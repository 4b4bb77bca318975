package stats

import lineups.Player

/**
 * One player's stats in a team's season; stats is the service's untyped stats object.
 */
data class PlayerStats(
    val player: Player,
    val stats: Any,
)
