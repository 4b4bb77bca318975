package groups

/**
 * A group of an edition (a league table split into groups).
 */
data class Group(
    val id: String,
    val name: String,
    val shortName: String,
)
