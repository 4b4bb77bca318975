/*
 * Links a game id and widget id to a winning player, which may be null.
 */
package match.motm

data class QuaviLor(
    val gameId: String,
    val widgetId: String,
    val winnerPlayer: QuaviLorPlayer?
)
