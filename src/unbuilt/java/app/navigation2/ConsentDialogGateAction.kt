package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginFlow
import app.authentication.login.LoginManager

class ConsentDialogGateAction(
    private val settingsState: LoginManager,
    private val navController: NavController,
    private val fallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Same gate as ConditionalConsentAction, but it checks isActive instead of a passed-in
        // flag.
        if (settingsState.isActive) {
            if (settingsState.requiresLogin) {
                // Routes through the default welcome navigation.
                LoginFlow.LoginFlowDefaults.navigateToWelcomeByDefault(
                    user = settingsState.loginFlow(),
                    navController = navController
                )
            } else {
                fallback()
            }
        }
    }
}
