/*
 * Holds the same four values as its sibling recomposer. When it is invoked as a composable, it
 * passes them in that order to ButtonsFooterGames.showButtonsFooter instead.
 */
package ui.games

import androidx.compose.runtime.Composable
import games.GameEvent
import games.GameStats
import games.GamesItem
import links.LinkTarget

class DrawerListRecomposer(
    private val game: GamesItem,
    private val config: GameStats,
    private val ticketClicks: List<(GameEvent, LinkTarget) -> Unit>,
    private val onGameClick: (GamesItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ButtonsFooterGames.showButtonsFooter(
            game,
            config,
            ticketClicks,
            onGameClick,
        )
    }
}
