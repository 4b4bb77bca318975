/*
 * Draws the favourites screen as a navigation destination, using the held scaffold state and
 * controller. Nothing is taken from the back-stack entry, so this destination needs no route
 * arguments.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.favourites.FavouritesScreen

class InterestScreenContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController
) {
    /**
     * A new back callback is built on each composition, bound to the same controller.
     */
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Favourites opens with no input parameters. Back navigation goes through
        // PopBackStackAction6 on the same controller.
        FavouritesScreen(
            scaffoldState = scaffoldState,
            inputParams = null,
            popBackStackAction = PopBackStackAction6(navController)
        )
    }
}
