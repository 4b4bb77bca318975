/*
 * Waits for the login profile to load. It then opens the welcome flow with replace set to true
 * when login is required, or runs the callback when it is not.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class LoginCheckAction(
    private val loginManager: LoginManager,
    private val navController: NavController,
    private val onLoggedOut: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val isProfileResolved = loginManager.isLoaded
        if (!isProfileResolved) return

        if (loginManager.isLoginRequired) {
            loginManager.loginFlow.navigateToWelcome(
                navController = navController,
                replace = true
            )
        } else {
            onLoggedOut()
        }
    }


}
