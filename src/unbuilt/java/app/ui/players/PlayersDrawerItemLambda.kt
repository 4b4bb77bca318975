/*
 * Draws items.data[index] as a PlayerRow with no type or null check, so index must lie within
 * data's bounds.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.search.player.Player
import search2.SearchItemList

internal fun PlayersDrawerItemLambda(
    items: SearchItemList<Player>,
    onItemClick: (Player) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  PlayerRow(items.data[index], onItemClick)
}
