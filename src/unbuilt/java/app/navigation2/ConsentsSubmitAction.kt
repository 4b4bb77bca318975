package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConsentsSubmitAction(
    private val state: LoginManager,
    private val navController: NavController
) : () -> Unit {
    /**
     * Goes to onboarding with the login, onboarding and profile flags read when the action runs.
     */
    override fun invoke() {
        state.loginFlow.navigateToOnboarding(
            navController = navController,
            loginRequired = state.loginRequired,
            onboardingDone = state.onboardingDone,
            profileComplete = state.profileComplete
        )
    }
}
