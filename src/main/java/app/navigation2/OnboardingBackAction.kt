/*
 * Callback that leaves onboarding by navigating to the main screen via navigateToMain.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToMain

class OnboardingBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateToMain()
    }
}
