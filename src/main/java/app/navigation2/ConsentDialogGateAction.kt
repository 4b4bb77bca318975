package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentDialogGateAction(
    private val settingsState: LoginManager,
    private val navController: NavController,
    private val fallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Same gate as ConditionalConsentAction, but it checks isLoaded instead of a passed-in
        // flag.
        if (settingsState.isLoaded) {
            if (settingsState.isLoginRequired) {
                // Routes through the default welcome navigation.
                settingsState.loginFlow.navigateToWelcomeByDefault(navController)
            } else {
                fallback()
            }
        }
    }
}
