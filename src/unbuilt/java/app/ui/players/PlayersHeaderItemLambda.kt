/*
 * Builds a header with the players title and a count taken from the first paged item, or 0 if the
 * list is empty or that item is null. The click wrapper is remembered per onClick, so it is
 * rebuilt only when onClick changes.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.weldaria.maker.common.R
import app.search.header.PlayersHeader
import app.search.item.ListItem

internal fun PlayersHeaderItemLambda(
    items: LazyPagingItems<ListItem>,
    showEmptyState: Boolean,
    onClick: () -> Unit,
): @Composable LazyGridItemScope.() -> Unit = {
  PlayersHeader(
    title = stringResource(R.string.players),
    count = items.takeIf { it.itemCount > 0 }?.get(0)?.count ?: 0,
    showEmptyState = showEmptyState,
    onClick = remember(onClick) { ClickCallbackLambda(onClick) },
  )
}
