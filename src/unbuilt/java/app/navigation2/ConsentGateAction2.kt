package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentGateAction2(
    private val settingsState: LoginManager,
    private val navController: NavController,
    private val fallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // An inactive login manager makes the click a no-op.
        if (settingsState.isActive) {
            if (settingsState.requiresLogin) {
                // Marks the welcome navigation as coming from the home button.
                settingsState.loginFlow().navigateToWelcome(navController, fromHomeButton = true)
            } else {
                fallback()
            }
        }
    }
}
