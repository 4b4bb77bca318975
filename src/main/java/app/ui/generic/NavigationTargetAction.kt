/*
 * Opens the gallery screen for the tapped gallery's id; does nothing if there is no NavController.
 */
package app.ui.generic

import androidx.navigation.NavController
import model.Gallery
import app.navigation.navigateToGallery

class NavigationTargetAction(private val navController: NavController?) : (Gallery) -> Unit {
    override fun invoke(gallery: Gallery) {
        navController?.navigateToGallery(gallery.id)
    }
}
