/*
 * Renders one pager page. It takes the item at the page index and applies a graphics layer whose
 * scale and alpha follow that page's distance from the current page. It then hands the theme
 * config, title, item and a click handler to SliderPageContent.
 */
package app.slider

import app.customcollection.CustomCollectionItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import analytics.DataLayerTracker

// ---------------- Widget Slider Handler ----------------
class WidgetSliderPage(
    private val pagerState: PagerState,
    private val themeConfig: DataLayerTracker,
    private val title: String,
    private val items: List<CustomCollectionItem>,
    private val onItemClick: (CustomCollectionItem) -> Unit,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Remembering the layer per pager state and page keeps one PagerGraphicsLayerScale
        // instance across recompositions.
        val scale = remember(pagerState, page) { PagerGraphicsLayerScale(pagerState, page) }
        val modifier = Modifier
            .graphicsLayer(scale)

        // The page index must be within the items list, or this lookup throws.
        val item = items[page]
        // The handler is re-created only when the onItemClick callback changes.
        val onClick = remember(onItemClick) { ItemClickHandler(onItemClick) }
        SliderPageContent(
            themeConfig = themeConfig,
            title = title,
            item = item,
            modifier = modifier,
            onItemClick = onClick
        )
    }
}
