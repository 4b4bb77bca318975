/*
 * Callback that pops the current destination off the held controller.
 */
package app.navigation2

import androidx.navigation.NavController

class LoginPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
