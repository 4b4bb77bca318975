/*
 * Shows the image carousel and logs an analytics screen event for each image the user lands on.
 * The carousel reports index changes into selectedIndex, and each change restarts the tracking
 * effect. initialIndex only sets where the carousel starts.
 */
package app.gallery.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import model.Gallery

internal class GalleryCarouselDetailContent(
    private val item: Gallery,
    private val state: GalleryDetailViewModel,
    private val initialIndex: Int,
    private val onBack: () -> Unit,
    private val tracker: DataLayerTracker,
    private val selectedIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Runs on first composition and again with each new index, cancelling any earlier run.
        LaunchedEffect(selectedIndex.value) {
            // The route is built from the gallery name and the selected image's name, so the index
            // must lie within item.images.
            val screen = SectionUrlBuilder(AnalyticsScreen.GALLERIES_GALLERYNAME_IMAGENAME)
                .buildRoute(item.galleryName, item.images[selectedIndex.value].imageName)
            tracker.trackEvent(screen, null)
        }
        CarrouselContent(
            item = item,
            state = state,
            indexSelected = initialIndex,
            onBack = onBack,
            tracker = tracker
        ) { selectedIndex.value = it }
    }
}
