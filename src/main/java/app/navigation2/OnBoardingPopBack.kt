/*
 * Callback that pops the top destination off the held controller.
 */
package app.navigation2

import androidx.navigation.NavController

class OnBoardingPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
