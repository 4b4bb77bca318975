/*
 * Pops one entry off the NavController back stack when invoked.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
