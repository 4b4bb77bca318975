package scrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The thumb's and the track's colours. */
data class ScrollIndicatorColors(val thumb: Color, val track: Color)

/**
 * A horizontal bar under a lazy row: the thumb is as wide as the visible share of the items and
 * sits where the first visible item is.
 */
@Composable
fun LazyListScrollIndicator(state: LazyListState, modifier: Modifier, colors: ScrollIndicatorColors) {
    BoxWithConstraints(modifier.background(colors.track)) {
        val total = state.layoutInfo.totalItemsCount
        if (total > 0) {
            val visible = state.layoutInfo.visibleItemsInfo.size.coerceAtLeast(1)
            val thumbWidth = maxWidth * (visible.toFloat() / total).coerceAtMost(1f)
            val start = (maxWidth - thumbWidth) * (state.firstVisibleItemIndex.toFloat() / (total - visible).coerceAtLeast(1)).coerceIn(0f, 1f)
            Box(Modifier.offset(x = start).width(thumbWidth).fillMaxHeight().background(colors.thumb))
        }
    }
}
