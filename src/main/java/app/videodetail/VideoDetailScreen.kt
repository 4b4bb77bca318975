/*
 * Screen entry point that forwards its arguments to VideoDetailDrawer, with the view model
 * supplied by Hilt unless a caller passes one.
 */
package app.videodetail

import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.listkeys.CardKeyGroup
import model.VideoItem

@Composable
fun VideoDetailScreen(telemetry: DataLayerTracker,
                      viewModel: VideoDetailViewModel = hiltViewModel(),
                      videoVariant: CardKeyGroup, scaffoldState: ScaffoldState,
                      onVideoClick: (VideoItem) -> Unit, onLoginClick: () -> Unit, onBackPress: () -> Unit) {
    // The drawer's click callback takes a nullable video, so the lambda drops null and calls
    // onVideoClick only with a non-null video.
    VideoDetailDrawer(
        telemetry = telemetry,
        viewModel = viewModel,
        videoVariant = videoVariant,
        scaffoldState = scaffoldState,
        onBackPress = onBackPress,
        onLoginClick = onLoginClick, onVideoClick = { video -> video?.let(onVideoClick) }
    )
}
