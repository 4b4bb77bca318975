package stats

import games.Gameweek

/**
 * A team's place and points after one gameweek.
 */
data class EvolutionStanding(
    val gameweek: Gameweek,
    val position: Int,
    val points: Float,
)
