package game

/**
 * A broadcaster that shows a match.
 */
data class Broadcaster(
    val id: String,
    val name: String,
)
