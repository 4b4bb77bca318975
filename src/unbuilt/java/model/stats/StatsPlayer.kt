package model.stats

import model.matches.Edition
import model.team.Team

/**
 * Because stats is typed Any, readers must check its type before use.
 */
data class StatsPlayer (
    val id: String,
    val team: Team,
    val edition: Edition,
    val stats: Any
    )
