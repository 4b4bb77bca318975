/*
 * Shows a module's paged game calendar, or an error view in its place. The error comes from the
 * view model's pagedStates entry for this module id, which the paging source's error callback
 * fills. Retrying resets that entry and reloads the pager.
 */
package app.calendar.paged

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.calendar.CalendarVariant
import components.SurfaceContainer
import games.GameEvent
import games.GamesItem
import links.LinkTarget
import app.page.Module
import app.page.ModuleEmptyState
import app.theme.ThemeHost.SpacingsLocal
import errors.ErrorView
import kotlinx.coroutines.flow.Flow

@Composable
fun CalendarDrawer(
    calendarVariant: CalendarVariant,
    viewModel: CalendarViewModel,
    emptyState: ModuleEmptyState? = null,
    module: Module,
    paging: Flow<PagingData<GamesItem>>,
    onEmptyStateClick: () -> Unit,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<(GameEvent, target: LinkTarget) -> Unit>,
) {
    // Collected here only so the error view's retry can call refresh on the same pager; the list
    // itself is given the raw flow.
    val gameItems: LazyPagingItems<GamesItem> = paging.collectAsLazyPagingItems()

    // pagedStates is a snapshot map, so reading it here makes a later put from
    // CalendarStateUpdater recompose this into the error branch.
    val errorState = viewModel.pagedStates.get(module.id)

    // No entry means no error has been reported for this module yet, so the list is shown.
    if (errorState != null && errorState.error != false) {
        // After the retry writes the default state, whose flag is false, the next composition goes
        // back to the list.
        ErrorView(
            onRefresh = {
                // Clear the error for this module before reloading the pages
                viewModel.pagedStates.put(module.id, CalendarViewModel.UiErrorPagedState())
                gameItems.refresh()
            },
            error = viewModel.pagedStates.get(module.id)?.errorType!!)
    } else {
        val spacings = SpacingsLocal.current
        // Horizontal inset taken from the theme's size40 spacing.
        val padding = Modifier.padding(horizontal = spacings.size40)
        SurfaceContainer(modifier = padding) {
            ShowPagedList(
                viewModel,
                calendarVariant,
                paging,
                emptyState,
                onEmptyStateClick,
                onTicketButtonClicks,
                onGameClick,
                onStadiumClick,
            )
        }
    }
}
