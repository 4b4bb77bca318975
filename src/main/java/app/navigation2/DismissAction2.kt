/*
 * A click action that pops the top entry off the back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class DismissAction2(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
