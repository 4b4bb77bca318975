package player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import com.weldaria.maker.common.R
import media.ImageSize
import model.VideoItem

/**
 * A video's still in a card: its image cropped to the space given, or the landscape thumbnail
 * when the video has no image.
 */
@Composable
fun VideoPlayer(video: VideoItem, modifier: Modifier = Modifier) {
    val url = video.imageModel?.let { resolveImageUrl(it, ImageSize.LARGE) }
        ?: video.image.landscape
        ?: video.image.portrait
        ?: ""
    ImageGifLoader(
        data = url,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        alignment = Alignment.TopCenter
    )
}

/** The play sign drawn over a video's still. */
@Composable
fun PlayIcon(modifier: Modifier = Modifier, tint: Color) {
    Icon(
        painter = painterResource(id = R.drawable.ic_play_circle_fill),
        contentDescription = "play",
        modifier = modifier.size(48.dp),
        tint = tint
    )
}

/**
 * Darkens a video's still from startY (in pixels) down, inset by spread on both sides.
 */
@Composable
fun GradientOverlay(startY: Int, spread: Dp) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spread)
            .background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f)),
                    startY = startY.toFloat()
                )
            )
    )
}
