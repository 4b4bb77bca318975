/*
 * Composes the video list from VideoListViewModel's UiState. Rows are drawn only when videos is a
 * Right holding a non-null list, so a Left and the initial Right(null) both leave the column
 * empty. The loading indicator goes below any rows.
 */
package videolist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import components.LoadingIndicator
import components.ThemedText
import either.Either
import model.VideoItem

/** The team's highlight videos by title; a tap opens the video. Nothing is drawn when there are none or they fail to load. */
@Composable
fun VideoList(
    modifier: Modifier = Modifier,
    onVideoClick: (VideoItem) -> Unit,
    viewModel: VideoListViewModel = hiltViewModel(),
) {
    // Reading value during composition subscribes to the state, so each UiState that loadVideos
    // assigns recomposes the list.
    val state = viewModel.uiState.value
    Column(modifier = modifier.fillMaxWidth()) {
        (state.videos as? Either.Right)?.value?.forEach { video ->
            ThemedText(
                video.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onVideoClick(video) }
                    .padding(horizontal = ThemeAccessors.spacings.medium, vertical = ThemeAccessors.spacings.small),
                style = ThemeAccessors.typography.body10b,
            )
        }
        if (state.loading) LoadingIndicator()
    }
}
