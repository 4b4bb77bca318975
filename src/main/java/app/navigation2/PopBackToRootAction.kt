package app.navigation2

import androidx.navigation.NavController
import app.navigation4.NavRoute

class PopBackToRootAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Opens the pass form for a new pass: the literal string "@null" as the pass id.
        navController.navigate("${NavRoute.NewEditRalriVelRoute.routeName}/true/@null")
    }
}
