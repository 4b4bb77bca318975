package video.ui

import am.ColorLocals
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
import app.common.utils.displayExclusiveContentTag
import rc.VideoPlayer
import rc.VideoSpacer
import app.theme.ThemeAccessors
import components.SurfaceKt2

/**
 * Fixed 88dp-high clickable row; a null onClick still leaves the row clickable but tapping does
 * nothing.
 */
@Composable
fun VideoRegularB(
    video: VideoItem,
    onClick: ((VideoItem) -> Unit)?
) {
    val margins1 = ThemeAccessors.objectStyle.corners.radius()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(88.dp)
            .clickable { onClick?.invoke(video) },
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            // 156 by 88dp fits 16:9 almost exactly: 156 × 9 / 16 = 87.75dp tall.
            Box(modifier = Modifier.width(156.dp).height(88.dp)) {
                // Throws if the videos color local has no background set, because of the !! on it.
                SurfaceKt2.Surface(
                    modifier = Modifier.aspectRatio(16f / 9f),
                    color = ColorLocals.LocalVideosColor.current.background!!,
                    shape = RoundedCornerShape(
                        topStart = ThemeAccessors.objectStyle.corners.radius(),
                        topEnd = ThemeAccessors.objectStyle.corners.radius(),
                        bottomStart = ThemeAccessors.objectStyle.corners.radius(),
                        bottomEnd = ThemeAccessors.objectStyle.corners.radius()
                    ),
                    elevated = false
                ) {
                    VideoPlayer(
                        video = video,
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(16f / 9f)
                    )
                    if (video.isExclusive) {
                        // Declared after the player so the exclusive tag draws on top of it.
                        Box(modifier = Modifier.fillMaxSize()) {
                            displayExclusiveContentTag(false)
                        }
                    }
                }
                // Zero when the theme radius is 0.dp, otherwise a fixed 32.dp whatever the radius
                // is.
                VideoSpacer(210, margins1.let { if (it == 0.dp) 0.dp else 32.dp })
            }
            VideoItems.TextSide(video)
        }
    }
}
