/*
 * Draws a slider from per-preset state held in SliderViewModel, keyed by the preset's concatenated
 * string. An effect starts SliderDataCollector for that preset and the composable reads the
 * matching state entry. From that entry it derives an error or empty status to report, then draws
 * either a pager of custom collection items or the generic slider.
 */
package app.slider

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.DataLayerTracker
import app.common.toContentType
import app.content.ContentType2
import app.customcollection.CustomCollectionItem
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.styles.slider.ProvideSliderColors
import com.weldaria.styles.ui.theme.Theme
import data.mapper.concatenate
import either.Either
import model.Gallery
import model.VideoItem
import modules.ModuleStatus
import news.NewsItem
import variants.SliderVariant

/** The slider widget. */
object WidgetSlider {

    /**
     * The news, galleries or videos the module's preset names (its source, newest or as filtered), or its
     * custom collection, one card a page; a tap opens the item. No items reports the module empty, a
     * failure reports it failed.
     */
    @Composable
    fun renderWidget(
        telemetry: DataLayerTracker,
        pageName: String,
        module: Module,
        gridConfig: GridConfig,
        isErrorOrEmpty: (ModuleStatus) -> Unit,
        onGalleryClick: (Gallery) -> Unit,
        onNewsClick: (NewsItem) -> Unit,
        onVideoClick: (VideoItem) -> Unit,
        onCustomCollectionClick: (CustomCollectionItem) -> Unit,
        onButtonClick: (ButtonAction) -> Unit,
        viewModel: SliderViewModel = hiltViewModel(),
    ) {
        // Keyed on the preset string, so recompositions do not reload; only a changed preset
        // starts a new collection.
        LaunchedEffect(module.preset.concatenate()) { SliderDataCollector(viewModel, module.preset)() }
        // Null until the collector writes an entry for this key; items and status then stay null
        // and nothing is drawn.
        val state = viewModel.sliderStates[module.preset.concatenate()]
        val items = (state?.items as? Either.Right)?.value
        // Example: Left gives ErrorStatus even while loading; loading false with Right(emptyList)
        // gives EmptyStatus; still loading gives null.
        val status = when {
            state?.items is Either.Left -> ModuleStatus.ErrorStatus
            state?.loading == false && items.isNullOrEmpty() -> ModuleStatus.EmptyStatus
            else -> null
        }
        // Reports each new status once, not on every recomposition.
        LaunchedEffect(status) { status?.let(isErrorOrEmpty) }
        // Also ends here on an error or while loading, since items is then null.
        if (items.isNullOrEmpty()) return
        ProvideSliderColors(Theme.colorsOverrides) {
            if (module.preset.source.toContentType() == ContentType2.CUSTOM) {
                // Items of other types are dropped, so the pager's page count matches the cards it
                // can draw.
                val collection = items.filterIsInstance<CustomCollectionItem>()
                val pagerState = rememberPagerState(pageCount = { collection.size })
                val slide = WidgetSliderPage(pagerState, telemetry, module.moduleHeaderModel.title, collection, onCustomCollectionClick)
                HorizontalPager(state = pagerState) { page -> with(slide) { invoke(page) } }
            } else {
                // Every non-custom source is drawn with the fixed variant A.
                drawWidgetSlider(items, SliderVariant.A, gridConfig, module.moduleHeaderModel, onButtonClick, onGalleryClick, onVideoClick, onNewsClick)
            }
        }
    }
}
