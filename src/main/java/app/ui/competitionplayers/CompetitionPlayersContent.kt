/*
 * Renders a competition's players as a plain Column fed by a paging flow. The flow is collected
 * and the loaded DTOs are mapped to PlayerItem, optionally sorted by the chosen PlayersOrder, and
 * drawn as one row each in the player colours from the composition local. After the rows, the load
 * state and the view model's per-module error map decide what follows: nothing, an error view with
 * a retry, or the module's empty state.
 */
package app.ui.competitionplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.page.Module
import app.page.ModuleEmptyState
import app.page.ModuleEmptyStateView
import coil.compose.AsyncImage
import colors.player.LocalPlayerColors
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import data.mapper.toPlayer
import errors.ErrorView
import kotlinx.coroutines.flow.Flow
import players.PlayerItem

/** The orders a competition players list can show its players in, by the module's sortOrder key. */
enum class PlayersOrder(val key: String, val comparator: Comparator<PlayerItem>?) {
    /** As the server sends them. */
    DEFAULT("default", null),
    /**
     * sortedWith is stable, so players with equal keys keep the order they were loaded in.
     */
    NAME("name", compareBy { it.name }),
    SHIRT_NUMBER("shirtNumber", compareBy { it.shirtNumber }),
}

/**
 * The competition players list: the players [pagingData] loads, in the [sort] order (of those
 * loaded so far), each with their team's shield; a tap hands the player and the view model's
 * source on. With no players, the module's empty state is shown; a failed page, the error view.
 */
@Composable
fun CompetitionPlayersContent(
    pagingData: Flow<PagingData<PlayerDto>>,
    onClick: (PlayerItem, String) -> Unit,
    viewModel: CompetitionPlayersViewModel,
    sort: PlayersOrder,
    emptyState: ModuleEmptyState?,
    onEmptyStateClick: () -> Unit,
    module: Module,
) {
    // Indexing items[it] marks that position as accessed, and that access is what lets Paging
    // decide to fetch the next page.
    val items = pagingData.collectAsLazyPagingItems()
    // Null slots are dropped, so the list can be shorter than itemCount.
    val loaded = (0 until items.itemCount).mapNotNull { items[it]?.toPlayer() }
    // DEFAULT has no comparator, so the loaded order stays. Sorting covers only the pages loaded
    // so far, so a later page can place rows above ones already shown.
    val players = sort.comparator?.let { loaded.sortedWith(it) } ?: loaded
    val colors = LocalPlayerColors.current
    Column(Modifier.fillMaxWidth()) {
        for (player in players) {
            // The tap reads currentSource() when it happens, not when the row is composed.
            Row(
                Modifier.fillMaxWidth().background(colors.cardABgColor ?: Color.Transparent)
                    .clickable { onClick(player, viewModel.currentSource()) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The shield is decorative and has no content description; the portrait next to it
                // carries the player's name.
                AsyncImage(model = player.teamShieldUrl, contentDescription = null, modifier = Modifier.size(24.dp))
                AsyncImage(
                    model = player.imageMainUrl, contentDescription = player.name,
                    modifier = Modifier.size(48.dp).background(colors.cardAImageBgColor ?: Color.Transparent),
                )
                Column {
                    Text(player.name, color = colors.cardANameColor ?: Color.Unspecified)
                    Text(player.position.name, color = colors.cardAPositionColor ?: Color.Unspecified)
                }
            }
        }
        // done holds only once refresh has finished without error and append has reached the end;
        // while either is loading or has failed, nothing is drawn below the rows.
        val done = items.loadState.refresh is LoadState.NotLoading && items.loadState.append.endOfPaginationReached
        val error = viewModel.errors.value[module.id]
        when {
            // Example: zero items with refresh still loading shows nothing. Zero items, done, and
            // an error stored for module.id shows ErrorView. Zero items, done, and no error shows
            // the empty state, if one is configured.
            items.itemCount > 0 || !done -> {}
            // Retry first removes this module's entry from the error map and then refreshes, so
            // the rows or the empty state can take over once the reload completes.
            error != null -> ErrorView(error, onRefresh = { viewModel.errors.value -= module.id; items.refresh() })
            else -> emptyState?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyStateClick) }
        }
    }
}
