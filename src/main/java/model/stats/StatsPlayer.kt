/*
 * Holds a player's id with their team, edition and stats of any type.
 */
package model.stats

import games.Edition
import games.TeamMatch

data class StatsPlayer (
    val id: String,
    val team: TeamMatch,
    val edition: Edition,
    val stats: Any
    )
