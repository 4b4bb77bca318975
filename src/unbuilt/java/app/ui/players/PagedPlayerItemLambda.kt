/*
 * Gives grid item content for a paged list. The item at index is drawn as a PlayerRow only if it
 * is a Player; null or other items draw nothing.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.search.item.ListItem
import app.search.player.Player

internal fun PagedPlayerItemLambda(
    items: LazyPagingItems<ListItem>,
    onItemClick: (Player) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  (items[index] as? Player)?.let { PlayerRow(it, onItemClick) }
}
