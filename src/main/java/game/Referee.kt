package game

/**
 * A referee of a match.
 */
data class Referee(
    val id: String,
    val name: String,
    val nickname: String,
)
