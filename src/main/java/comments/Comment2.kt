package comments

import events.EventType
import games.Period
import lineups.Player

/**
 * One line of a match's live commentary: its kind, the players it names, when it happened and its
 * text.
 */
data class Comment2(
    val id: String,
    val type: EventType,
    val period: Period,
    val relatedPlayer: Player,
    val relatedPlayerSecondary: Player,
    val minute: Int,
    val second: Int,
    val time: String,
    val content: String,
)
