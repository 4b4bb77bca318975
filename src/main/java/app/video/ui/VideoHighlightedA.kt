/*
 * Renders a clickable video card made of two stacked parts: a 16:9 media area and a fixed-height
 * text panel holding the title, category and publish date. The fullWidth flag picks either full
 * width or a fixed 282dp, and it is applied to both the outer box and the media box so the two
 * widths match. The media surface rounds only its top corners and the text panel only its bottom
 * corners, both with the theme's card radius, so the two parts read as one card. Every colour,
 * spacing, text style and radius is read from ThemeAccessors.
 */
package app.video.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.theme.ThemeAccessors
import components.Surface
import player.GradientOverlay
import player.PlayIcon
import player.VideoPlayer
import model.VideoItem

/**
 * A tap anywhere on the card passes this same video to onClick; when onClick is null, the tap is
 * taken but nothing happens.
 */
@Composable
fun VideoItemA(
    video: VideoItem,
    fullWidth: Boolean = false,
    onClick: ((VideoItem) -> Unit)?
) {
    // The clickable modifier comes before the width, so the touch area covers the whole card at
    // whichever width fullWidth selects.
    Box(
        modifier = Modifier
            .clickable { onClick?.invoke(video) }
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(282.dp))
    ) {
        Column {
            Box {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(modifier = Modifier.then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(282.dp))) {
                        // The height comes from the width through the aspect ratio: at 282dp wide
                        // the media area is 282 × 9 / 16 ≈ 158.6dp tall.
                        Surface(
                            modifier = Modifier.aspectRatio(16 / 9f),
                            color = ThemeAccessors.colors.surface,
                            shape = RoundedCornerShape(
                                topStart = ThemeAccessors.objectStyle.borderRadius.card,
                                topEnd = ThemeAccessors.objectStyle.borderRadius.card,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ) {
                            // The player fills the surface and also keeps the 16:9 ratio, so it
                            // does not stretch past the rounded media area.
                            VideoPlayer(
                                video = video,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .aspectRatio(16 / 9f)
                            )
                        }

                        // No extra spacing when the theme uses square corners
                        val backgroundPadding = if (ThemeAccessors.objectStyle.borderRadius.card == 0.dp) 0.dp else 32.dp
                        // Box children are drawn in the order they are declared, so the icon sits
                        // above the player, and the overlay declared after it is drawn above the
                        // icon.
                        PlayIcon(
                            modifier = Modifier.align(Alignment.Center),
                            tint = ThemeAccessors.colors.accent
                        )
                        GradientOverlay(210, backgroundPadding)

                        // The tag is declared last in the media box, so it is drawn on top of
                        // everything else there, and it appears only for exclusive items.
                        if (video.exclusiveContent) {
                            DisplayExclusiveContentTag()
                        }
                    }

                    // The fixed 104dp height keeps the panel the same size whether the title takes
                    // one line or two.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(104.dp),
                        color = ThemeAccessors.colors.card,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = ThemeAccessors.objectStyle.borderRadius.card,
                            bottomStart = ThemeAccessors.objectStyle.borderRadius.card
                        )
                    ) {
                        // Medium spacing pads all four sides of the panel's content.
                        Column(modifier = Modifier.padding(ThemeAccessors.spacings.medium)) {
                            Text(
                                text = video.title,
                                color = ThemeAccessors.colors.text.onCard,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = ThemeAccessors.typography.body10b,
                                modifier = Modifier
                                    .padding(bottom = ThemeAccessors.spacings.medium)
                                    .semantics {
                                        // A fixed label that is the same for every video, which
                                        // lets a test find the title node by its content
                                        // description.
                                        contentDescription = "videoItemATextTag"
                                    }
                            )

                            Row(horizontalArrangement = Arrangement.Start) {
                                // When the category name is empty, no category text or end padding
                                // is added, so the date starts at the beginning of the row.
                                if (video.category.name.isNotEmpty()) {
                                    // The width is capped at 160dp, so a long category name is cut
                                    // with an ellipsis and the rest of the row's width goes to the
                                    // date.
                                    Text(
                                        text = video.category.name,
                                        color = ThemeAccessors.colors.accent,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = ThemeAccessors.typography.body20,
                                        modifier = Modifier
                                            .padding(end = ThemeAccessors.spacings.medium)
                                            .widthIn(max = 160.dp)
                                            .semantics { contentDescription = "CategoryNameTag" }
                                    )
                                }

                                // The date is always shown and is cut with an ellipsis on one line
                                // when the row runs out of space.
                                Text(
                                    text = video.publishDate,
                                    color = ThemeAccessors.colors.text.secondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = ThemeAccessors.typography.body20,
                                    modifier = Modifier.semantics {
                                        // A fixed label, as for the title, so the date node can be
                                        // found by its content description.
                                        contentDescription = "SubtitleTag"
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
