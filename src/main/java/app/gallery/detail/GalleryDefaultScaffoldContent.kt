/*
 * Places the gallery detail inside a reactions bottom sheet bound to galleries and to this
 * gallery's id, with ShowGallery as the sheet's body. The same reactions view model, sheet state
 * and scaffold state go to both the sheet and ShowGallery, so the two act on one shared state.
 */
package app.gallery.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import analytics.DataLayerTracker
import model.Gallery
import model.ImageModel
import app.repositories.ReactionsRepository
import reactions.ReactionsModalBottomSheet
import reactions.ReactionsViewModel

/**
 * Holds everything ShowGallery needs, plus the sheet state and scaffold state that the reactions
 * sheet and the gallery both use.
 */
internal class GalleryDefaultScaffoldContent(
    private val navigator: ReactionsViewModel,
    private val modalState: ModalBottomSheetState,
    private val scaffoldState: ScaffoldState,
    private val item: Gallery,
    private val state: GalleryDetailViewModel,
    private val scope: CoroutineScope,
    private val content: (ImageModel, Int) -> Unit,
    private val onBack: () -> Unit,
    private val tracker: DataLayerTracker
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Reactions are filtered by the galleries content type and keyed by item.id, so the sheet
        // lists reactions for this gallery only.
        ReactionsModalBottomSheet(
            reactionsViewModel = navigator,
            bottomSheetState = modalState,
            contentType = ReactionsRepository.ContentFilter.GALLERIES,
            contentId = item.id,
            scaffoldState = scaffoldState,
            content = {
                ShowGallery(
                    this@GalleryDefaultScaffoldContent.item,
                    state,
                    navigator,
                    scope,
                    modalState,
                    scaffoldState,
                    content,
                    onBack,
                    tracker
                )
            }
        )
    }
}
