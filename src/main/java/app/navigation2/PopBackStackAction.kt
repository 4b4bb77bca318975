/*
 * Callback that pops the controller's back stack. The Boolean that `popBackStack` returns is
 * ignored.
 */
package app.navigation2

import androidx.navigation.NavController

class PopBackStackAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
