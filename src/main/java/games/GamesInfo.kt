package games

/**
 * The matches of a module, split into the current, next and previous ones.
 */
data class GamesInfo(
    val total: Int,
    val current: List<GamesItem>,
    val next: List<GamesItem>,
    val previous: List<GamesItem>,
)
