/*
 * Renders a clickable highlighted video card: a 16:9 header holding the player, a centred play
 * icon and a gradient overlay, stacked above a footer with the title, an optional category and the
 * publish date. Header and footer each fetch the same background from
 * getBackgroundColorHighLightVideoNoColor. Variant A gets the theme card colour, and every other
 * variant gets a fully transparent black. The header rounds only its top corners and the footer
 * only its bottom ones, so together they read as one card with the theme's card radius. An
 * exclusive-content tag is drawn over the whole card when the video is flagged.
 */
package video.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.listkeys.CardKeyGroup
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeAccessors
import components.Surface
import model.VideoItem
import player.GradientOverlay
import player.PlayIcon
import player.VideoPlayer

@Composable
fun ShowFooterNoColor(
    video: VideoItem,
    videosVariant: CardKeyGroup
) {
    // Same call as in the header, so both halves of the card share one background.
    val highlightBackground = getBackgroundColorHighLightVideoNoColor(videosVariant)
    // Only the bottom corners are rounded; the header rounds the matching top corners.
    val shape =
        ThemeAccessors.objectStyle.borderRadius.card.let { r ->
            RoundedCornerShape(0.dp, 0.dp, r, r)
        }

    Surface(
        Modifier.fillMaxWidth(),
        color = highlightBackground,
        shape = shape,
        elevated = true
    ) {
        Column(
            modifier = Modifier.padding(ThemeAccessors.spacings.large),
            verticalArrangement = Arrangement.Center
        ) {
            // The title is capped at two lines, and any overflow is cut with an ellipsis.
            Text(
                text = video.title,
                modifier = Modifier.padding(
                    bottom = ThemeAccessors.spacings.small
                ),
                color = Theme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ThemeAccessors.typography.title50
            )

            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                // An empty category name adds neither text nor end padding, so the date moves to
                // the start of the row.
                if (video.category.name.isNotEmpty()) {
                    Text(
                        text = video.category.name,
                        modifier = Modifier.padding(
                            end = ThemeAccessors.spacings.small
                        ),
                        color = Theme.colors.text.secondary,
                        style = ThemeAccessors.typography.text10bUppercase
                    )
                }

                Text(
                    text = video.publishDate,
                    color = Theme.colors.text.secondary,
                    style = ThemeAccessors.typography.body20
                )
            }
        }
    }
}


@Composable
fun ShowHeaderNoColor(
    video: VideoItem,
    videosVariant: CardKeyGroup )
{
    val highlightBackground = getBackgroundColorHighLightVideoNoColor(videosVariant)

    // The outer Box takes its height from its width at 16:9; for example, 320dp wide gives 180dp
    // tall. The player, icon and overlay all share this area.
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        ThemeAccessors.objectStyle.borderRadius.card,
                        ThemeAccessors.objectStyle.borderRadius.card,
                        0.dp,
                        0.dp
                    )
                )
                .background(highlightBackground)
        ) {
            VideoPlayer(
                video,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Square corners get no overlay spread
        val spread = if (ThemeAccessors.objectStyle.borderRadius.card == 0.dp) 0.dp else 32.dp
        // The icon and overlay come after the player box, so they are drawn on top of it.
        PlayIcon(
            Modifier.align(Alignment.Center),
            ThemeAccessors.colors.accent
        )
        GradientOverlay(210, spread)
    }
}

@Composable
fun VideoHighlightedNoColor(
        video: VideoItem,
        videosVariant: CardKeyGroup,
        onClick: ((VideoItem) -> Unit)?,
        modifier: Modifier = Modifier.fillMaxWidth(),
    ) {
        // The whole card, tag included, is the click target; with a null onClick it stays
        // clickable but a tap does nothing.
        Box( modifier = modifier
            .clickable {
                onClick?.invoke(video)
            }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                // The header comes first and the footer directly below it, both aligned to the
                // top.
                ShowHeaderNoColor(video, videosVariant)
                ShowFooterNoColor(video, videosVariant)
            }
            // The tag is placed after the Column in the Box, so it overlaps the card content
            // rather than taking space in the column.
            if (video.exclusiveContent) {
                DisplayExclusiveContentTag()
            }
        }
    }


@Composable
fun getBackgroundColorHighLightVideoNoColor(videoVariant: CardKeyGroup): Color {
    // Only variant A gets the theme card colour; any other variant gets black at alpha 0, which is
    // fully transparent, so whatever lies behind the card shows through.
    return when (videoVariant) {
        CardKeyGroup.A -> Theme.colors.card
        else -> Color.Black.copy(alpha = 0f)
    }
}
