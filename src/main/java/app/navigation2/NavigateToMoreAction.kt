/*
 * Navigates to "more", letting NavigateMorePopUp configure the navigation options.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateToMoreAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("more", NavigateMorePopUp)
    }
}
