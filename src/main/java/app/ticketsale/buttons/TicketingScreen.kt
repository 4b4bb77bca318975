/*
 * Connects a page module to the ticketing view model. It starts a load for the module's preset
 * once, then reads the state stored under the preset's concatenated key. That state, the module's
 * header model and empty state, and the caller's handlers are all handed to TicketingDrawer.
 */
package app.ticketsale.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import data.mapper.concatenate
import games.GameEvent
import games.GamesItem
import modules.ModuleStatus
import links.LinkTarget

@Composable
fun TicketingScreen(
    enabled: Boolean,
    module: Module,
    gridConfig: GridConfig? = null,
    viewModel: TicketingViewModel = hiltViewModel(),
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onGameClick: (GamesItem) -> Unit,
    onHeaderActionClick: (ButtonAction) -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
    onEmptyStateClick: () -> Unit,
    onStadiumClick: (String) -> Unit,
    controller: NavController? = null
) {
    // The Unit key makes the load run once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.getGamesWithTickets(module.preset)
    }

    // Reading from the snapshot map makes this recompose when the entry for this key is written.
    // The value is null until the first entry exists.
    val uiState = viewModel.uiState.get(module.preset.concatenate())

    TicketingDrawer(
        uiState = uiState,
        gridConfig = gridConfig,
        moduleHeaderModel = module.moduleHeaderModel,
        isErrorOrEmptyModule = isErrorOrEmptyModule,
        onGameClick = onGameClick,
        onHeaderActionClick = onHeaderActionClick,
        onTicketButtonClicks = onTicketButtonClicks,
        onStadiumClick = onStadiumClick,
        emptyState = module.state?.empty,
        onEmptyStateClick = onEmptyStateClick
    )
}
