/*
 * Renders one lazy-list cell as a full-width, 184dp-high cropped small image that reports clicks
 * with its position.
 */
package app.gallery.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import model.ImageModel
import media.ImageSize

internal class GalleryItemLambda(
    private val items: List<ImageModel>,
    private val clickableItems: List<ImageModel>,
    private val onItemClick: (item: ImageModel, listPosition: Int) -> Unit,
    )
{
    @Composable
    operator fun invoke(item: LazyItemScope, pos: Int) {
        // The same pos indexes both lists: the image comes from items, but the click reports the
        // entry from clickableItems, so both lists must hold at least pos + 1 entries or the
        // lookup throws IndexOutOfBoundsException.
        ImageGifLoader(
            data = resolveImageUrl(items[pos], ImageSize.SMALL),
            modifier = Modifier
                .fillMaxWidth()
                .height(184.dp)
                .clickable(
                    onClick = { onItemClick(clickableItems[pos], pos) }
                ),
            contentScale = ContentScale.Crop,
        )
    }
}
