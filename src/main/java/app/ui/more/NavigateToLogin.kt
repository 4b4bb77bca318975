/*
 * Opens the notifications destination through the controller's navigateToNotifications extension
 * when invoked.
 */
package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateToNotifications

class NavigateToLogin(
    private val controller: NavController,
): Function0<Unit>{
    override fun invoke() {
        controller.navigateToNotifications()
    }
}
