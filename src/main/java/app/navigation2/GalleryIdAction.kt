/*
 * Callback that takes a gallery id and passes it to the controller's navigateToGallery extension,
 * which opens that gallery.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToGallery
import kotlin.jvm.internal.Lambda

internal class GalleryIdAction(private val navController: NavController) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(idGallery: String) {
        navController.navigateToGallery(idGallery)
    }
}
