package app.navigation2

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // Goes up one level, off the predictions screen.
        navController.navigateUp()
    }
}
