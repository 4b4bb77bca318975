package standings

/**
 * A legend entry of a table, with its colour.
 */
data class Caption(
    val id: String,
    val name: String,
    val color: String,
)
