/*
 * Renders one tappable list row, 88dp high, with a 156dp-wide video thumbnail on the left and the
 * video's text on the right, all styled from the theme's card colour and corner radius.
 */
package video.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.VideoItem
import app.common.utils.DisplayExclusiveContentTag
import player.VideoPlayer
import player.GradientOverlay
import app.theme.ThemeAccessors
import components.Surface

@Composable
fun VideoRegularB(
    video: VideoItem,
    onClick: ((VideoItem) -> Unit)?
) {
    val margins1 = ThemeAccessors.objectStyle.borderRadius.card
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(88.dp)
            .clickable { onClick?.invoke(video) },
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            Box(modifier = Modifier.width(156.dp).height(88.dp)) {
                // With 156dp of width, 16:9 gives a height of 87.75dp, which fits inside the 88dp
                // box.
                Surface(
                    modifier = Modifier.aspectRatio(16f / 9f),
                    color = ThemeAccessors.colors.card,
                    shape = RoundedCornerShape(
                        topStart = margins1,
                        topEnd = margins1,
                        bottomStart = margins1,
                        bottomEnd = margins1
                    ),
                    elevated = false
                ) {
                    VideoPlayer(
                        video = video,
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(16f / 9f)
                    )
                    // The tag is drawn after the player in the same Surface, so it sits on top of
                    // the video.
                    if (video.exclusiveContent) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            DisplayExclusiveContentTag(false)
                        }
                    }
                }
                // The overlay is drawn after the Surface in the Box, so it covers the thumbnail;
                // its second argument is 0dp for a square-cornered theme and 32dp for any other
                // radius.
                GradientOverlay(210, margins1.let { if (it == 0.dp) 0.dp else 32.dp })
            }
            // The text comes after the fixed-width thumbnail in the Row.
            TextSide(video)
        }
    }
}
