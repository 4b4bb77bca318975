/*
 * Renders a compact video card: a clickable rounded surface with a 156dp player area on the left
 * and a text column on the right. VideoRegularA builds the surface and player box, overlays the
 * exclusive-content tag when the item is flagged, and passes the title, category and date to
 * TextSide.
 */
package video.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import components.Surface
import model.VideoItem
import player.VideoPlayer
import com.weldaria.styles.ui.theme.Theme

@Composable
fun TextSide(video: VideoItem) {
    val dim = Theme.spacings.small
    val ty = Theme.typography
    val colors = Theme.colors.text
    Column(
        modifier = Modifier.fillMaxWidth().height(104.dp).padding(dim),
        verticalArrangement = Arrangement.Top
    ) {

        // The title is capped at two lines and ends with an ellipsis, so long titles cannot push
        // the bottom row out of the column.
        Text(
            text = video.title,
            color = colors.onCard,
            style = ty.title50,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // Category and subtitle share the bottom row
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) {
            val cat = video.category
            // An empty category name skips the label, so the date then starts the row with no
            // leading gap.
            if (cat.name.isNotEmpty()) {
                Text(
                    text = cat.name,
                    color = Theme.colors.accent,
                    style = ty.text10bUppercase,
                    modifier = Modifier.padding(end = dim)
                )
            }
            Text(
                text = video.publishDate,
                color = colors.secondary,
                style = ty.body20
            )
        }

    }
}

@Composable
fun VideoRegularA(
    video: VideoItem,
    onClick: ((VideoItem) -> Unit)?
) {
    val bg = Theme.colors.card
    val shape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium)
    // The clickable modifier is applied even when onClick is null, so a tap still registers but
    // invokes nothing.
    Surface(
        modifier = Modifier.fillMaxWidth().height(92.dp).clickable { onClick?.invoke(video) },
        color = bg, shape = shape
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            Box(Modifier.width(156.dp)) {
                VideoPlayer(
                    video = video,
                    modifier = Modifier.fillMaxSize()
                )
                // The overlay Box is placed after the player inside the same Box, so the tag is
                // drawn above the video.
                if (video.exclusiveContent) {
                    Box(Modifier.fillMaxSize()) {
                        DisplayExclusiveContentTag(false)
                    }
                }
            }

            // TextSide fills the width left over after the 156dp player box in this Row.
            TextSide(video)
        }
    }
}
