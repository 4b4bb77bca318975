package standings

/**
 * What a place in the table qualifies for (or how), with the colour that marks it.
 */
data class Qualify(
    val id: String,
    val name: String,
    val type: String,
    val color: String,
)
