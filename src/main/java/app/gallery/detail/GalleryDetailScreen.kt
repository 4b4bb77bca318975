/*
 * Switches the gallery detail screen between a default view and a carousel view, both fed from the
 * same GalleryDetailViewModel uiState. The top-level composable keeps the active mode and the
 * selected position in composition state. Each helper reads the view model's current state and
 * passes the loading flag and the gallery result to a drawer composable. Clicking an image opens
 * the carousel, and the carousel's back callback returns to the default view, so the screen's own
 * onBackPress is reached only from the default view.
 */
package app.gallery.detail

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.DataLayerTracker
import model.ImageModel

@Composable
fun GalleryDetailScreen(
    telemetry: DataLayerTracker,
    scaffoldState: ScaffoldState,
    galleryDetailViewModel: GalleryDetailViewModel = hiltViewModel(),
    onBackPress: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // This code works like this: When the screen is shown, it has a default view
    //  with the gallery list; if a gallery item is clicked, its index is stored in
    //  a variable and the carrousel view is rendered, that carrousel has the
    //  complete gallery and the index of the item selected previously.
    val stability = remember {
        // The screen starts in the default mode; because this uses remember rather than
        // rememberSaveable, the mode and index are lost if the composition is recreated, for
        // example after a configuration change.
        val initial: GalleryStabilityHolder = GalleryStabilityHolder.StabilityMarkerOne()

        mutableStateOf(initial)
    }
    val index = remember { mutableStateOf(0) }

    when (stability.value) {
        is GalleryStabilityHolder.StabilityMarkerOne ->
            ShowDefaultDetail(
                telemetry,
                galleryDetailViewModel,
                scaffoldState,
                onBackPress,
                onLoginClick,
            ) { _, pos ->
                index.value = pos
                // The index is written before the mode switches, so the carousel's first
                // composition already sees the clicked position.
                stability.value = GalleryStabilityHolder.StabilityMarkerTwo()
            }

        is GalleryStabilityHolder.StabilityMarkerTwo ->
            ShowCarrouselDetail(
                telemetry,
                galleryDetailViewModel,
                index.value,
                onLoginClick,
            ) {
                // The index passed back by the carousel is ignored, so index keeps the last
                // clicked position until another image is clicked.
                stability.value = GalleryStabilityHolder.StabilityMarkerOne()
            }

        else -> {}
    }
}

@Composable
fun ShowCarrouselDetail(
    telemetry: DataLayerTracker,
    galleryDetailViewModel: GalleryDetailViewModel,
    selectedIndex: Int,
    onLoginClick: () -> Unit,
    onBackPress: (selectedIndex: Int) -> Unit,
) {
    // Reading uiState.value here subscribes this composable to the state, so it recomposes
    // whenever the view model publishes a new UiState.
    val rv = galleryDetailViewModel.uiState.value
    GalleryCarrouselDetailDrawer(
        telemetry,
        galleryDetailViewModel,
        rv.loading,
        rv.gallery,
        selectedIndex,
        onBackPress,
        onLoginClick,
    )
}

@Composable
fun ShowDefaultDetail(
    telemetry: DataLayerTracker,
    galleryDetailViewModel: GalleryDetailViewModel,
    scaffoldState: ScaffoldState,
    onBackPress: () -> Unit,
    onLoginClick: () -> Unit,
    onImageClick: (item: ImageModel, index: Int) -> Unit,
) {
    val rv = galleryDetailViewModel.uiState.value
    GalleryDefaultDetailDrawer(
        telemetry,
        galleryDetailViewModel,
        rv.loading,
        rv.gallery,
        scaffoldState,
        onBack = onBackPress,
        onLoginClick = onLoginClick,
        onImageClick = onImageClick,
    )
}
