/*
 * Callback navigating to the literal "interests" route with default options.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateInterests(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("interests")
    }
}
