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
        if (settingsState.isLoaded) {
            if (settingsState.isLoginRequired) {
                // Asks the flow to replace the current entry with its welcome screen.
                settingsState.loginFlow.navigateToWelcome(navController, true)
            } else {
                fallback()
            }
        }
    }
}
