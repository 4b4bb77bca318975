package app.calendar.paged

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

// Scrolls to the pending index, then clears it
suspend fun ScrollToItemCoroutine(
    listState: Ref.ObjectRef<LazyListState>,
    indexToScroll: Ref.IntRef
) {
    // The negative offset leaves 100 px of space above the target item.
    listState.element.scrollToItem(
        index = indexToScroll.element,
        scrollOffset = -100
    )
    // Reset to 0, so a repeat call scrolls to the top.
    indexToScroll.element = 0
}
