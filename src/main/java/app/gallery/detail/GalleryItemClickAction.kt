/*
 * Callback that hands content the image found at a fixed index, together with that index.
 */
package app.gallery.detail

import model.ImageModel

internal class GalleryItemClickAction(
    private val content: (ImageModel, Int) -> Unit,
    private val items: List<ImageModel>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The index is checked only here, when the callback runs; an index outside items throws
        // then.
        val item = items[index]
        content(item, index)
    }
}
