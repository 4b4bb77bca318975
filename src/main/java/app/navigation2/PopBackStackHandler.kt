/*
 * Handler that removes the top entry from the nav back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackHandler(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
