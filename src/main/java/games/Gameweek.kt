package games

/**
 * A gameweek (round day) of an edition; week is its number in the edition.
 */
data class Gameweek(
    val id: String,
    val name: String,
    val shortName: String,
    val week: Int,
)
