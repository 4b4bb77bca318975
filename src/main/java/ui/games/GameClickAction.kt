/*
 * Wraps one game and its click handler as a no-argument callback.
 */
package ui.games

import games.GamesItem

class GameClickAction(
    private val game: GamesItem,
    private val onClick: (GamesItem) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke(game)
    }
}
