/*
 * Callback that asks the login flow for the main screen, passing the login-required and
 * onboarding-required flags read at call time.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentsPopAction(
    private val state: LoginManager,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        state.loginFlow.navigateToMain(
            navController,
            state.isLoginRequired,
            state.onboardingRequired
        )
    }
}
