/*
 * A back action whose target depends on login state: a verified login goes to notifications or
 * main, and anything else pops the back stack.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.navigation.navigateToMain
import app.navigation.navigateToNotifications

class LoginBackAction(
    private val loginManager: LoginManager,
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        val isLoggedIn = loginManager.isLogInVerified
        val isProfileComplete = loginManager.showNotificationsFirstTime.value
        when {
            // The combined check must come first, or every verified user would stop at main and
            // skip notifications.
            isLoggedIn && isProfileComplete -> {
                navController.navigateToNotifications()
            }

            isLoggedIn -> {
                navController.navigateToMain()
            }

            else -> {
                navController.popBackStack()
            }
        }
    }
}
