/*
 * Sets a page's scale and alpha from how far the pager sits from it. The current page is drawn
 * full size and opaque, and a page one or more pages away is drawn at 0.925 scale and 0.5 alpha.
 */
package app.slider

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

// ---------------- Pager page graphics layer ----------------
class PagerGraphicsLayerScale(
    private val pagerState: PagerState,
    private val page: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val pageOffset =
            ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
        val clamped = pageOffset.coerceIn(0f, 1f)
        // For an offset of 0.5, scale is lerp at 0.75, which gives 0.9625, and alpha is 0.75.
        val scale = lerp(0.85f, 1f, 1f - clamped / 2)
        scope.scaleX = scale
        scope.scaleY = scale
        scope.alpha = lerp(0.5f, 1f, 1f - clamped)
    }
}
