package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToUserPredictions

class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // Always navigates to user predictions, whatever the current back stack holds.
        navController.navigateToUserPredictions()
    }
}
