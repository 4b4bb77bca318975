/*
 * Forwards to LazyListState.scrollToItem, which jumps to the index without animating.
 */
package app.navigation5

import androidx.compose.foundation.lazy.LazyListState

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun ScrollToItemSuspend(listState: LazyListState, index: Int) =
    listState.scrollToItem(index)
