/*
 * Callback that pops one entry from the held controller's back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class MainLoginPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
