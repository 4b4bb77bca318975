/*
 * Builds an action that does nothing unless redirects are allowed. When they are, it calls the
 * login flow's navigateToWelcomeByDefault if setup is complete, and calls startService otherwise.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

val LoginRedirectAction = { loginManager: LoginManager, navController: NavController, startService: () -> Unit ->
    {
        if (loginManager.redirectAllowed) {
            if (loginManager.setupComplete) {
                loginManager.loginFlow.navigateToWelcomeByDefault(navController)
            } else {
                startService()
            }
        }
    }
}
