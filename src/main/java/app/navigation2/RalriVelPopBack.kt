/*
 * Callback that pops one entry off the held controller's back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class RalriVelPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
