package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToGallery
import model.Gallery

/**
 * Only the gallery id is passed on. A null controller means no navigation.
 */
fun OpenPageFromItemLambda(navController: NavController?) = { gallery: Gallery ->
    navController?.navigateToGallery(id = gallery.id)
}
