/*
 * Wraps the video detail content in a reactions bottom sheet, so the content can be called as a
 * composable that takes padding values. The constructor captures every dependency once, and invoke
 * reads them on each composition. The same sheet state and reactions view model go both to the
 * sheet and to ShowVideo inside it, so the content and the sheet share one state object. Because
 * the fields are fixed at construction, showing a different video needs a new instance.
 */
package app.videodetail

import analytics.DataLayerTracker
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import app.listkeys.CardKeyGroup
import model.VideoItem
import app.repositories.ReactionsRepository
import kotlinx.coroutines.CoroutineScope
import reactions.ReactionsModalBottomSheet
import reactions.ReactionsViewModel

// Scaffold body of the video detail drawer: the reactions sheet wrapping the drawer content.
@OptIn(ExperimentalMaterialApi::class)
class VideoDetailScaffoldContent(private val navigation: ReactionsViewModel,
                                 private val modalSheetState: ModalBottomSheetState,
                                 private val video: VideoItem,
                                 private val viewModel: VideoDetailViewModel,
                                 private val videoVariant: CardKeyGroup,
                                 private val scope: CoroutineScope,
                                 private val scaffoldState: ScaffoldState,
                                 private val onVideoClick: (VideoItem?) -> Unit,
                                 private val onLoginClick: () -> Unit,
                                 private val telemetry: DataLayerTracker) {
    /**
     * invoke has the shape of a scaffold content slot, (PaddingValues) -> Unit, but values is not
     * passed on to anything below.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
                    // The sheet is tied to video.id under ContentFilter.VIDEOS, so its reactions
                    // always concern the video this instance was built with.
                    ReactionsModalBottomSheet(reactionsViewModel = navigation,
                        bottomSheetState = modalSheetState,
                        contentType = ReactionsRepository.ContentFilter.VIDEOS,
                        contentId = video.id) {
                        // navigation is passed as reactionsViewModel and modalSheetState as
                        // bottomSheetState, the same objects the enclosing sheet got.
                        ShowVideo(
                            video = video,
                            viewModel = viewModel,
                            videoVariant = videoVariant,
                            reactionsViewModel = navigation,
                            coroutineScope = scope,
                            bottomSheetState = modalSheetState,
                            scaffoldState = scaffoldState,
                            onVideoClick = onVideoClick,
                            onLoginClick = onLoginClick,
                            telemetry = telemetry
                        )
                    }
    }

}
