package games

/**
 * One ticket button of a match: its label and the address it opens.
 */
data class GameEvent(
    val name: String,
    val target: String,
)
