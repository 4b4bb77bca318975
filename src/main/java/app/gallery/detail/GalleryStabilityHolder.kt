/*
 * Sealed hierarchy with two empty marker subclasses and no members.
 */
package app.gallery.detail

sealed class GalleryStabilityHolder {

    class StabilityMarkerOne : GalleryStabilityHolder()
    class StabilityMarkerTwo : GalleryStabilityHolder()
}
