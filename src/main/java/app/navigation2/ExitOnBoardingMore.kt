package app.navigation2

import androidx.navigation.NavController

/**
 * Plain no-argument callback that leaves the onboarding screen by popping one back stack entry.
 */
class ExitOnBoardingMore(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.popBackStack()
    }
}
