/*
 * Draws one thumbnail cell for a lazy row of images. An 82×47 dp box holds an 80×45 dp image,
 * which leaves a 1 dp frame on each side. That frame is 80% white for the selected index and fully
 * transparent otherwise. A tap writes the index into the shared selectedIndex and then calls
 * onItemClick, so every cell reading that state redraws its frame.
 */
package app.gallery.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import model.ImageModel
import media.ImageSize
import app.navigation.resolveImageUrl

internal class GalleryThumbnailItem(
    private val items: List<ImageModel>,
    private val selectedIndex: MutableState<Int>,
    private val onItemClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items; otherwise the lookup throws during composition.
        val item = items[index]
        
        Box(
            modifier = Modifier
                .height(47.dp)
                .width(82.dp)
                .background(
                    color = if (selectedIndex.value == index) {
                        // The white shows only in the 1 dp margin around the smaller image.
                        Color.White.copy(alpha = 0.8f)
                    } else {
                        Color.Black.copy(alpha = 0f)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Loads the small size of the image for the thumbnail.
            val imageUrl = resolveImageUrl(
                imageModel = item,
                size = ImageSize.SMALL
            )
            
            ImageGifLoader(
                data = imageUrl,
                modifier = Modifier
                    .height(45.dp)
                    .width(80.dp)
                    .align(Alignment.Center)
                    .clickable {
                        // Writing the shared state first makes the old cell lose its frame and
                        // this one gain it.
                        selectedIndex.value = index
                        // Passes the value just written, which equals index.
                        onItemClick(selectedIndex.value)
                    },
                contentScale = ContentScale.Crop
            )
        }
    }
}
