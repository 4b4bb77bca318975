/*
 * Draws a gallery top bar whose title gives the selected image's one-based position out of the
 * collection size. A share action appears only when the gallery has a non-empty web URL. Tapping
 * the bar passes the current selected index to onIndexChange.
 */
package app.gallery.detail

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weldaria.maker.common.R
import model.Gallery
import app.gallery.models.GalleryAction
import app.gallery.ui.GalleryTopBar
import sharing.share

internal class GalleryCarouselTitleContent(
    private val item: Gallery,
    private val onIndexChange: (Int) -> Unit,
    private val selectedIndex: MutableState<Int>,
    private val context: Context,
    private val shareItem: Gallery
) {
    @Composable
    operator fun invoke() {
        // Adds one to the stored zero-based index, so index 0 in a five-image collection reads
        // "1/5".
        GalleryTopBar(
            title = "${selectedIndex.value + 1}/${item.imageCollection.size}",
            actions = if (item.webUrl.isNotEmpty()) {
                listOf(
                    GalleryAction.Item(R.drawable.ic_share_2) {
                        // Shares shareItem's web URL, while the check above reads item's.
                        share(context, shareItem.webUrl)
                    }
                )
            } else emptyList(),
            onClick = {
                onIndexChange(selectedIndex.value)
            }
        )
    }
}
