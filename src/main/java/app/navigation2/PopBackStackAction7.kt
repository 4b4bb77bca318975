/*
 * Callback that pops the top back stack entry when invoked.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackAction7(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
