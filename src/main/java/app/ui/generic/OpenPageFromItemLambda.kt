/*
 * Builds a handler that opens the gallery screen for the clicked gallery's id.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToGallery
import model.Gallery

fun OpenPageFromItemLambda(navController: NavController?): (Gallery) -> Unit = { gallery: Gallery ->
    navController?.navigateToGallery(galleryId = gallery.id)
}
