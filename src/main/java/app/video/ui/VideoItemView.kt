/*
 * Renders one video as a tappable portrait card by stacking layers in a Box, where each later
 * child paints over the earlier ones. The bottom layer is the cropped cover image, then a
 * darkening gradient, then a play icon with the title, category and publish date in white text.
 * The exclusive-content tag is drawn last. The card is either as wide as its parent or 80% of the
 * screen wide, and its height always follows from a 0.75 width-to-height ratio.
 */
package app.video.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.theme.ThemeHost
import app.theme.ThemeAccessors
import media.ImageSize
import model.VideoItem
import player.PlayIcon
import components.Surface

/**
 * The onClick callback is nullable, but the clickable modifier is still attached, so when it is
 * null the card still receives taps and they do nothing.
 */
@Composable
fun VideoItem(video: VideoItem, fullWidth: Boolean, onClick: ((VideoItem) -> Unit)?) {
    // Sets the fixed width used when fullWidth is false; for example, a 400dp screen gives a 320dp
    // card, and the 0.75 ratio then makes it about 426.7dp tall.
    val width = LocalConfiguration.current.screenWidthDp.dp * 0.8f
    val style = ThemeHost.ObjectStyleLocal.current
    val borderEdgeShape = RoundedCornerShape(style.borderRadius.card)

    val surfaceModifier = Modifier
        .aspectRatio(0.75f)
        .clickable { onClick?.invoke(video) }
        .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(width))

    Surface(
        modifier = surfaceModifier,
        color = ThemeAccessors.colors.card,
        elevated = true,
        shape = borderEdgeShape
    ) {
        // The image is requested at the LARGE size, and a null imageModel becomes an empty string,
        // so the loader and the card layout are still built the same way.
        val img = video.imageModel?.let { resolveImageUrl(it, ImageSize.LARGE) } ?: ""
        Box(modifier = Modifier.fillMaxSize()) {
            // Crop combined with TopCenter alignment keeps the top of the cover visible and trims
            // the bottom or sides when the image's shape differs from the card.
            ImageGifLoader(
                data = img,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f)
                    .semantics { contentDescription = "videoItemEImageTag" },
                contentScale = ContentScale.Crop,
                alignment = Alignment.TopCenter
            )
            // Transparent-to-black overlay over the image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))
                        )
                    )
            )
            // This Box uses the same 0.75 ratio as the image so that BottomStart places the text
            // along the image's lower edge, where the gradient is darkest.
            Box(
                modifier = Modifier.aspectRatio(0.75f),
                contentAlignment = Alignment.BottomStart
            ) {

                // Aligning the icon to Center overrides the Box's BottomStart default for this
                // child only.
                PlayIcon(
                    modifier = Modifier.align(Alignment.Center),
                    tint = ThemeAccessors.colors.accent
                )
                Column(
                    modifier = Modifier.padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Text(
                        text = video.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = Color.White,
                        style = ThemeAccessors.typography.title50,
                        modifier = Modifier
                            .padding(start = 10.dp, bottom = 8.dp, end = 18.dp)
                            .semantics { contentDescription = "videoItemETextTag" }
                    )
                    // The category and date share one line, and each keeps the same 10dp start and
                    // 18dp end insets as the title so the text edges line up.
                    Row(
                        modifier = Modifier.padding(start = 10.dp, bottom = 10.dp, end = 18.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = video.category.name,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = Color.White,
                            style = ThemeAccessors.typography.text10bUppercase,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .semantics { contentDescription = "videoItemECategoryNameTag" }
                        )

                        // The publish date is shown exactly as stored, and without an overflow
                        // setting a long value is clipped rather than ending in an ellipsis.
                        Text(
                            text = video.publishDate,
                            maxLines = 1,
                            color = Color.White,
                            style = ThemeAccessors.typography.body20,
                            modifier = Modifier.semantics { contentDescription = "videoItemEPublishedTag" }
                        )
                    }
                }
            }
            // The tag is placed after the other layers so it paints on top of the image, the
            // gradient and the text.
            if (video.exclusiveContent) {
                DisplayExclusiveContentTag()
            }
        }
    }
}
