/*
 * Task that pops the nav controller's back stack once per call.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackTask(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
