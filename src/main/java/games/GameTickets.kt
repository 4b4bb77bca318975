package games

/**
 * A match on sale with its ticketing.
 */
data class GameTickets(
    val games: GamesItem,
    val ticketing: GameStats,
)
