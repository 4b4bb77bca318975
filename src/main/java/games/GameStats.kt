package games

/**
 * The ticketing of a match: the address of its ticket page and its ticket buttons.
 */
data class GameStats(
    val urlTarget: String,
    val buttons: List<GameEvent>,
)
