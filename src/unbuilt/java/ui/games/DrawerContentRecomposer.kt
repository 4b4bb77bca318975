/*
 * Holds one game, its stats, the ticket callbacks and the game click handler. When it is invoked
 * as a composable, it passes all four in that order to ButtonsFooterGames.displayButtonsPreMatch.
 */
package ui.games

import androidx.compose.runtime.Composable
import games.GameEvent
import games.GameStats
import games.GamesItem
import links.LinkTarget

class DrawerContentRecomposer(
    private val game: GamesItem,
    private val config: GameStats,
    private val ticketClicks: List<(GameEvent, LinkTarget) -> Unit>,
    private val onGameClick: (GamesItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ButtonsFooterGames.displayButtonsPreMatch(
            game,
            config,
            ticketClicks,
            onGameClick,
        )
    }
}
