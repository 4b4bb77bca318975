/*
 * Callback that pops the top entry off the controller's back stack and ignores the Boolean result.
 */
package app.navigation2

import androidx.navigation.NavController

internal class NavigateBackFromMoreAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
