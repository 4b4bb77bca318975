/*
 * A click action that removes the current destination from the back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackAction3(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
