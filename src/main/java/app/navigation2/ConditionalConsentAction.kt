/*
 * Callback gating a login prompt: if enabled, it routes to the login flow's welcome screen when
 * login is required, else runs fallback.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConditionalConsentAction(
    private val enabled: Boolean,
    private val settingsState: LoginManager,
    private val navController: NavController,
    private val fallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A false enabled makes each call a no-op.
        if (enabled) {
            if (settingsState.isLoginRequired) {
                settingsState.loginFlow.navigateToWelcomeByDefault(navController)
            } else {
                fallback()
            }
        }
    }
}
