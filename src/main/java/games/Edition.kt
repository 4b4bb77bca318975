package games

/**
 * One edition of a competition (the competition in one season).
 */
data class Edition(
    val id: String,
    val name: String,
)
