/*
 * Draws a gallery top bar with no title whose click runs onBack. A share action for the gallery's
 * web URL is offered only when that URL is non-empty.
 */
package app.gallery.detail

import android.content.Context
import androidx.compose.runtime.Composable
import com.weldaria.maker.common.R
import model.Gallery
import app.gallery.models.GalleryAction
import app.gallery.ui.GalleryTopBar
import sharing.share

internal class GalleryDefaultTopBarContent(
    private val item: Gallery,
    private val onBack: () -> Unit,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // With an empty web URL the actions list is empty and only the back click remains.
        GalleryTopBar(
            actions = if (item.webUrl.isNotEmpty()) {
                listOf(
                    GalleryAction.Item(R.drawable.ic_share_2) {
                        share(context, item.webUrl)
                    }
                )
            } else emptyList(),
            onClick = onBack
        )
    }
}
