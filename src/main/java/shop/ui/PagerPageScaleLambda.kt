package shop.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.abs

class PagerPageScaleLambda(
    private val pagerState: PagerState,
    private val page: Int
): (GraphicsLayerScope) -> Unit{

    override fun invoke(scope: GraphicsLayerScope) {
        // The offset is 0 on the current page and 1 per page away. The scroll fraction makes it
        // change smoothly.
        val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        // Shrinks pages towards 0.55 of their size as they move away from the current page
        val scale = lerp(0.55F, 1f, 1f - abs(pageOffset).coerceIn(0f, 1f) / 2)
        // The offset is clamped to 1, so the scale ranges from 1 down to lerp(0.55, 1, 0.5) =
        // 0.775.
        scope.scaleX = scale
        scope.scaleY = scale
    }
}
