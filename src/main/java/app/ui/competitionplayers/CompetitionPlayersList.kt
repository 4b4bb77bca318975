package app.ui.competitionplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.page.Module
import app.page.ModuleEmptyState
import app.page.ModuleEmptyStateView
import app.page.Preset
import app.ui.ListItem
import coil.compose.AsyncImage
import colors.player.LocalPlayerColors
import errors.ErrorView
import players.PlayerItem

/**
 * The competition players list: the players of the current edition of the competition the page
 * names ([clubId], its first metadata collection's entity), from [source] (else the route's), page
 * by page, each with their team's shield; a tap hands the player and the source on. With no
 * players, the module's empty state is shown. The search bar and the filters' bottom sheet
 * ([topContent], [bottomContent], [filters]) are not in the tree.
 */
@Composable
fun CompetitionPlayersScreen(
    filters: Preset?,
    source: String,
    clubId: String,
    empty: ModuleEmptyState?,
    onEmptyActionClick: () -> Unit,
    itemClickHandler2: (PlayerItem, String) -> Unit,
    onItemsChanged: (List<ListItem>) -> Unit,
    topContent: (@Composable () -> Unit) -> Unit,
    bottomContent: (@Composable () -> Unit) -> Unit,
    bottomSheetState: BottomSheetScaffoldState?,
    module: Module,
    viewModel: CompetitionPlayersViewModel = hiltViewModel(key = "competition-players-${module.id}"),
) {
    val sourceVal = source.ifEmpty { viewModel.savedStateHandle["source"] ?: "" }
    val players = remember(sourceVal, clubId) { viewModel.players(sourceVal, clubId) }.collectAsLazyPagingItems()
    val colors = LocalPlayerColors.current
    Column(Modifier.fillMaxWidth()) {
        for (index in 0 until players.itemCount) {
            val player = players[index] ?: continue
            Row(
                Modifier.fillMaxWidth().background(colors.cardABgColor ?: Color.Transparent)
                    .clickable { itemClickHandler2(player, sourceVal) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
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
        val loaded = players.loadState.refresh is LoadState.NotLoading && players.loadState.append.endOfPaginationReached
        val error = viewModel.error.value
        when {
            players.itemCount > 0 || !loaded -> {}
            error != null -> ErrorView(error, onRefresh = { viewModel.error.value = null; players.refresh() })
            else -> empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyActionClick) }
        }
    }
}
