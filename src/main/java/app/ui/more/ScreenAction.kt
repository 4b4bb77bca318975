/*
 * Callback that starts the login flow's navigation to login through the held NavController,
 * passing null.
 */
package app.ui.more

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ScreenAction(private val loginManager: LoginManager, private val navController: NavController) : () -> Unit {
    override fun invoke() {
        loginManager.loginFlow.navigateToLogin(navController, null)
    }
}
