package app.gallery.models

import androidx.annotation.DrawableRes

/** An action of the gallery detail's top bar. */
sealed class GalleryAction {
    /** An icon button: the drawable it shows and what a tap does. */
    class Item(@DrawableRes val icon: Int, val onClick: () -> Unit) : GalleryAction()
}
