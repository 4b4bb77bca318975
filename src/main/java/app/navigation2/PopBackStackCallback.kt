/*
 * Callback popping the current destination off the back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackCallback(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
