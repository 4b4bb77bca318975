package games

/**
 * A season of a competition, as the football service names it.
 */
data class Season(
    val id: String,
    val name: String,
)
