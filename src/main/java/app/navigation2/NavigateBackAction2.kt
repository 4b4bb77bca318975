/*
 * A click action that navigates to the onboarding route rather than popping the back stack.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToOnBoarding

class NavigateBackAction2(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateToOnBoarding()
    }
}
