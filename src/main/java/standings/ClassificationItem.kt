package standings

import games.TeamMatch
import groups.Group

/**
 * One row of a league table.
 */
data class ClassificationItem(
    val id: String,
    val group: Group,
    val team: TeamMatch,
    val played: Int,
    val points: Float,
    val won: Int,
    val drawn: Int,
    val lost: Int,
    val goalsFor: Int,
    val goalsAgainst: Int,
    val goalDifference: Int,
    val position: Int,
    val previousPosition: Int,
    val qualify: Qualify,
    val qualifyMethod: Qualify,
    val caption: Caption,
)
