/*
 * Callback that calls navigateToPathWithArgs on the held controller, with bool set to true and arg
 * set to the literal string "@null".
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToPathWithArgs

class PopBackToRootAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateToPathWithArgs(
            bool = true,
            arg = "@null"
        )
    }
}
