/*
 * Draws a search drawer of paged players as a two-column grid inside a padded column whose height
 * is capped at the screen height. The players flow is collected into LazyPagingItems. That one
 * object feeds both the header, with its empty state and see-all action, and the cells for each
 * player. A click on a player goes to onElementClick. When no flow is given, the column stays
 * empty.
 */
package app.ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme.ThemeAccessors
import kotlinx.coroutines.flow.Flow
import search2.SearchItemList
import searchmodel.SearchPlayer
import searchresult.SearchResult

@Composable
fun SearchPlayersPagedDrawer(
    players: Flow<PagingData<SearchPlayer>>? = null,
    showEmptyState: Boolean = true,
    searchItems: SearchItemList<SearchResult>,
    isLoading: Boolean = false,
    onClickSeeAll: () -> Unit,
    onElementClick: (SearchResult) -> Unit
) {
    // A null flow stays null here, so the whole grid below is skipped.
    val playersItems: LazyPagingItems<SearchPlayer>? = players?.collectAsLazyPagingItems()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            // The grid needs a bounded height, so it is capped at the screen height
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
        verticalArrangement = Arrangement.Top
    ) {
        if (playersItems != null) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(space = ThemeAccessors.spacings.itemSpacing),
                contentPadding = PaddingValues(ThemeAccessors.spacings.contentPadding),
            ) {
                item {
                    PlayersHeaderItem(playersItems = playersItems, showEmptyState = showEmptyState, onClickSeeAll = onClickSeeAll)
                }
                item {
                    playersGridItemLambda()
                }
                // Each player cell takes one of the two columns, so after the two leading items
                // fill the first row, 5 players fill 3 more rows (2, 2 and 1).
                items(playersItems.itemCount, span = { GridItemSpan(1) }) { index ->
                    PagedPlayerItem(playersItems[index], onElementClick)
                }
            }
        }
    }
}
