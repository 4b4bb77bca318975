/*
 * Callback that pops the top entry off the held controller's back stack.
 */
package app.navigation2

import androidx.navigation.NavController

class ConsentsPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
