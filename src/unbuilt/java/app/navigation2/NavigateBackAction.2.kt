package app.navigation2

import androidx.navigation.NavController

internal class NavigateBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // popBackStack returns false when nothing was popped, and that result is discarded here.
        navController.popBackStack()
    }
}
