/*
 * Callback that, when invoked, sends the nav controller to onboarding via navigateToOnBoarding.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToOnBoarding

class NavigateDismissAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateToOnBoarding()
    }
}
