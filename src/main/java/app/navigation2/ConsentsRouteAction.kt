/*
 * Callback that sends the login flow to the login screen, passing isLoginRequired, read at call
 * time, as the replace flag.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentsRouteAction(
    private val state: LoginManager,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        state.loginFlow.navigateToLogin(
            navController = navController,
            replace = state.isLoginRequired
        )
    }
}
