/*
 * Ignores a tap until the login profile has loaded, then opens the default welcome flow when login
 * is required, and otherwise runs the supplied callback.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentGateAction(
    private val loginManager: LoginManager,
    private val navController: NavController,
    private val onLoggedOut: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val isProfileResolved = loginManager.isLoaded
        // Returning early drops the tap; it is not retried after loading.
        if (!isProfileResolved) return

        if (loginManager.isLoginRequired) {
            loginManager.loginFlow.navigateToWelcomeByDefault(navController)
        } else {
            onLoggedOut()
        }
    }
}
