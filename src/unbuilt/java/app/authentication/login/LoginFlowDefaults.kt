package app.authentication.login

import androidx.navigation.NavController

object LoginFlowDefaults {

    /**
     * Passes replace = false explicitly instead of leaving it null.
     */
    fun navigateToWelcomeByDefault(flow: LoginFlow, navController: NavController) {
        flow.navigateToWelcome(navController, replace = false)
    }

}
