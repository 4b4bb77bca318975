package app.navigation2

import androidx.navigation.NavController

class NavigateRalriVel(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // Navigates to the literal "ralriVel" route with default navigation options.
        navController.navigate("ralriVel")
    }
}
