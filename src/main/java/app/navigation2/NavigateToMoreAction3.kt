/*
 * Navigates to the more route, applying the PopUpToMoreNavOptions builder to the navigation.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateToMoreAction3(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = "more",
            builder = PopUpToMoreNavOptions
        )
    }

}
