/*
 * Like the single-item version, but each paged entry is a pair. Only the pair's first element is
 * checked for Player, and the Int is ignored.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.search.item.ListItem
import app.search.player.Player

internal fun PagedPlayersItemLambda(
    items: LazyPagingItems<Pair<ListItem, Int>>,
    onItemClick: (Player) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  (items[index]?.first as? Player)?.let { PlayerRow(it, onItemClick) }
}
