/*
 * Returns a lambda that navigates to the gallery screen by gallery id.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToGallery
import model.Gallery

fun OpenPageLambda(navController: NavController?) = { gallery: Gallery ->
    navController?.navigateToGallery(galleryId = gallery.id)
}
