package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentsSubmitAction(
    private val state: LoginManager,
    private val navController: NavController
) : () -> Unit {
    /**
     * Goes to onboarding with the login-required, privacy-policy-read and login-verified flags read
     * when the action runs.
     */
    override fun invoke() {
        state.loginFlow.navigateToOnboarding(
            navController,
            state.isLoginRequired,
            state.isPrivacyPolicyRead,
            state.isLogInVerified
        )
    }
}
