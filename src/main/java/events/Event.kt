package events

import games.Period
import games.TeamMatch
import lineups.Player

/**
 * One event of a match: its kind, the team and players it concerns and the minute it happened.
 */
data class Event(
    val id: String,
    val type: EventType,
    val qualificationType: EventType,
    val team: TeamMatch,
    val player: Player,
    val relatedPlayer: Player,
    val period: Period,
    val minute: Int,
    val second: Int,
)
