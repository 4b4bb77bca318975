/*
 * Opens the predictions destination through the controller's navigateToPredictions extension when
 * invoked.
 */
package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateToPredictions

class NavigateToHome(
    private val controller: NavController,
): Function0<Unit>{
    override fun invoke() {
        controller.navigateToPredictions()
    }
}
