/*
 * Shows a titled horizontal carousel of related videos for a stadium. The composable starts the
 * view model's load once, then reads the view model's videos state on every recomposition. A null
 * list reports an error status to the caller, an empty list reports an empty status, and any other
 * list renders one card per video. Tapping a card passes the video's id to onVideoClick.
 */
package relatedvideos.ui

import app.theme.primaryTextColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.listkeys.CardKeyGroup
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus
import video.ui.VideoHighlightedNoColor

@Composable
fun RelatedVideosHorizontalSlider(
    stadiumId: String,
    module: Module,
    viewModel: RelatedVideosHorizontalViewModel = hiltViewModel(),
    onVideoClick: (String) -> Unit,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit
) {
    // Keyed on Unit, so the fetch runs on first composition only and is not repeated if stadiumId
    // changes later.
    LaunchedEffect(Unit) {
        viewModel.getVideos(stadiumId)
    }

    // Reading the MutableState value subscribes this composable, so it recomposes when the view
    // model stores a result.
    val videos = viewModel.videos.value

    when {
        // The view model's videos state starts as null, so this branch is taken until getVideos
        // stores a result, as well as after a failed load.
        null == videos -> {
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        }

        videos.isNotEmpty() -> {
            val configurationScreen = LocalConfiguration.current
            // A single video takes almost the full width; several leave room to peek at the next one.
            val widthElement = configurationScreen.screenWidthDp * (if (videos.size == 1) 0.92f else 0.75f)
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = module.info.title,
                    modifier = Modifier.padding(ThemeAccessors.spacings.medium),
                    color = primaryTextColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ThemeAccessors.typography.title30
                )
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.small),
                    horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
                ) {
                    // Items are looked up by position in the list read above, with no stable keys
                    // supplied.
                    items(videos.size) { idx ->
                        val item = videos[idx]
                        VideoHighlightedNoColor(item,
                            CardKeyGroup.A,
                            {
                                onVideoClick(it.id)
                            }, modifier = Modifier.width(widthElement.dp))
                    }
                }
            }
        }

        else -> {
            isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
        }
    }
}
