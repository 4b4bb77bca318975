/*
 * Maps a GalleryDetailViewModel input to its itemId; any other input type throws
 * ClassCastException.
 */
package uri.resolver

import app.gallery.GalleryDetailViewModel

import image.request.ImageRequestParams

class ItemIdResolver : Resolver {
    override fun map(input: Any, method: ImageRequestParams): Any? =
        (input as GalleryDetailViewModel).itemId
}
