package players

/**
 * A player's preferred foot.
 */
data class PreferredFoot(
    val id: String,
    val name: String,
)
