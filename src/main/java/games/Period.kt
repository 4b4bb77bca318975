package games

/**
 * The period a match is in (before, halves, half time, extra time, finished...); type is the
 * service's code for it.
 */
data class Period(
    val id: String,
    val name: String,
    val shortName: String,
    val type: String,
)
