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
import app.common.utils.displayExclusiveContentTag
import app.theme.ThemeAccessors
import app.theme.ThemeColors
import components.surface
import media.VideoBackground
import media.VideoHeightSpacer
import media.VideoPlayer
import model.VideoItem

/**
 * Card with a 16:9 player area on top and a fixed-height text panel below. It is 282dp wide unless
 * fullWidth is set, in which case it fills the parent's width.
 */
@Composable
fun VideoItemA(
    video: VideoItem,
    fullWidth: Boolean = false,
    onClick: ((VideoItem) -> Unit)?
) {
    // The whole card is clickable even when onClick is null; a tap then has no effect.
    Box(
        modifier = Modifier
            .clickable { onClick?.invoke(video) }
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(282.dp))
    ) {
        Column {
            Box {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(modifier = Modifier.then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(282.dp))) {
                        // Only the top corners are rounded so this area joins the text panel
                        // below, whose bottom corners are rounded, into one card shape.
                        surface(
                            modifier = Modifier.aspectRatio(16 / 9f),
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(
                                topStart = ThemeAccessors.objectStyle.corners.radius(),
                                topEnd = ThemeAccessors.objectStyle.corners.radius(),
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            ),
                            clip = true
                        ) {
                            VideoPlayer(
                                video = video,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .aspectRatio(16 / 9f)
                            )
                        }

                        // No extra spacing when the theme uses square corners
                        val backgroundPadding = if (ThemeAccessors.objectStyle.corners.radius() == 0.dp) 0.dp else 32.dp
                        // The theme must define highlightBackground and the other colors used
                        // here; each `!!` throws if it is null.
                        VideoBackground(
                            modifier = Modifier.align(Alignment.Center),
                            color = ThemeColors.colors.highlightBackground!!
                        )
                        VideoHeightSpacer(height = 210, padding = backgroundPadding)

                        // The tag is the last child of the Box, so it is drawn above the player
                        // and background.
                        if (video.isExclusive) {
                            displayExclusiveContentTag()
                        }
                    }

                    // A fixed 104dp height keeps cards the same size whatever the title length.
                    // The two-line title and one-line row below are capped and ellipsized to fit
                    // inside it.
                    surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(104.dp),
                        color = ThemeColors.colors.cardBackground!!,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = ThemeAccessors.objectStyle.corners.radius(),
                            bottomStart = ThemeAccessors.objectStyle.corners.radius()
                        ),
                        clip = true
                    ) {
                        Column(modifier = Modifier.padding(ThemeAccessors.spacings.medium)) {
                            Text(
                                text = video.title,
                                color = ThemeColors.colors.titleColor!!,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = ThemeAccessors.typography.body,
                                modifier = Modifier
                                    .padding(bottom = ThemeAccessors.spacings.medium)
                                    .semantics {
                                        // These fixed strings replace the text as the
                                        // accessibility description, and lookups by content
                                        // description match them exactly.
                                        contentDescription = "videoItemATextTag"
                                    }
                            )

                            Row(horizontalArrangement = Arrangement.Start) {
                                // When the category name is empty, its text and end padding are
                                // skipped, so the subtitle starts at the panel's left edge.
                                if (video.category.name.isNotEmpty()) {
                                    // The 160dp width cap keeps a long category from pushing the
                                    // subtitle out of the row.
                                    Text(
                                        text = video.category.name,
                                        color = ThemeColors.colors.categoryColor!!,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = ThemeAccessors.typography.caption,
                                        modifier = Modifier
                                            .padding(end = ThemeAccessors.spacings.medium)
                                            .widthIn(max = 160.dp)
                                            .semantics { contentDescription = "CategoryNameTag" }
                                    )
                                }

                                Text(
                                    text = video.subtitle,
                                    color = ThemeColors.colors.subtitleColor!!,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = ThemeAccessors.typography.subtitle,
                                    modifier = Modifier.semantics {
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
