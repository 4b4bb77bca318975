/*
 * Wraps a module header and footer around a list of ticketed games and picks the layout from the
 * state it is given. One game gets a single full-width card, and two or more get a horizontally
 * scrolling row of fixed-width cards. Two remembered flags feed the wrapper. The first is cleared
 * when a successful load returns an empty list, and the second is set when the load fails. A
 * loading spinner is drawn after the result branch whenever the state reports loading.
 */
package app.ticketsale.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleEmptyState
import app.page.ModuleHeaderModel
import app.theme.ThemeAccessors
import components.LoadingIndicator
import either.Either
import games.GameEvent
import games.GamesItem
import modules.ModuleStatus
import links.LinkTarget
import moduleheader.ModuleHeaderFooter
import app.ui.games.GameCard

@Composable
fun TicketingDrawer(
    uiState: TicketingViewModel.Uistate?,
    gridConfig: GridConfig? = null,
    moduleHeaderModel: ModuleHeaderModel,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onGameClick: (GamesItem) -> Unit,
    onHeaderActionClick: (ButtonAction) -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
    onStadiumClick: (String) -> Unit,
    onEmptyStateClick: () -> Unit,
    emptyState: ModuleEmptyState? = null,
) {
    // Passed as showContent. It starts true and is only set false when a successful result has no
    // games. Nothing here sets it back to true, so it stays false while this composition is
    // remembered.
    val showTicketsModule = remember { mutableStateOf(true) }
    // Passed as isVisible. It starts false and is set true only on an Either.Left result.
    val showErrorModule = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            moduleHeaderModel = moduleHeaderModel,
            buttonAction = onHeaderActionClick,
            showContent = showTicketsModule.value,
            isVisible = showErrorModule.value,
            onStatusChange = isErrorOrEmptyModule,
            gridConfig = gridConfig,
        ){
            // The state is null while the view model has no entry for this module's key. In that
            // case nothing is drawn inside the wrapper and neither flag changes.
            uiState?.let { state ->
                when (val result = state.gamesWithTickets) {
                    is Either.Right -> {
                        val res = result.value
                        // Right(null) is the default Uistate value before any load finishes. It
                        // draws no cards and leaves both flags unchanged.
                        if (res != null) {
                            when {
                                res.data.isNotEmpty() -> {
                                    val ticketGames = res.data
                                    // With one game the card takes the full width minus 16.dp on
                                    // each side. With three games the LazyRow holds three cards,
                                    // each 315.dp wide, spaced by the theme's medium spacing.
                                    if (ticketGames.size == 1) {
                                        val game = ticketGames.first()
                                        GameCard(
                                            game = game.games,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 16.dp),
                                            ticketing = game.ticketing,
                                            onTicketClickHandlers = onTicketButtonClicks,
                                            onGameClick = onGameClick,
                                            onStadiumClick = onStadiumClick,
                                        )
                                    } else {
                                        LazyRow(
                                            contentPadding = PaddingValues(
                                                horizontal = ThemeAccessors.spacings.medium
                                            ),
                                            horizontalArrangement = Arrangement.spacedBy(
                                                ThemeAccessors.spacings.medium
                                            )
                                        ) {
                                            // Items are generated by index from 0 to size - 1 over
                                            // the same ticketGames list, so the count and the
                                            // lookups stay consistent.
                                            items(
                                                count = ticketGames.size,
                                                itemContent = { index ->
                                                    val game = ticketGames[index]
                                                    GameCard(
                                                        game = game.games,
                                                        modifier = Modifier.width(315.dp),
                                                        ticketing = game.ticketing,
                                                        onTicketClickHandlers = onTicketButtonClicks,
                                                        onGameClick = onGameClick,
                                                        onStadiumClick = onStadiumClick,
                                                    )
                                                },
                                                contentType = { ticketGames[it] }
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // This write happens during composition. It flips showContent
                                    // on the wrapper, which recomposes with the content hidden.
                                    showTicketsModule.value = false
                                }
                            }
                        }
                    }

                    is Either.Left -> {
                        // Any error result marks the module as errored, whatever the previous
                        // flags were.
                        showErrorModule.value = true
                    }
                }

                // This check is separate from the result branch. The spinner can therefore appear
                // next to cards, an error, or the empty Right(null) default.
                if (state.loading) {
                    LoadingIndicator()
                }
            }
        }
    }
}
