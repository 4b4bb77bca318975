/*
 * Callback that calls navigateWithFlag on the held NavController, passing isAppStart false and 7.
 */
package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateWithFlag

class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navigateWithFlag(navController = navController, isAppStart = false, 7)
    }
}
