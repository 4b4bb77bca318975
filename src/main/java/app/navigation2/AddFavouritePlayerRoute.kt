/*
 * Shows the favourite-player screen as a navigation destination. It passes the host's shared
 * scaffold state and a back callback bound to the same nav controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favourites.FavouritePlayerScreen

internal class AddFavouritePlayerRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
) {
    /**
     * The animation scope and the back-stack entry are not read, so this destination takes no
     * route arguments.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        FavouritePlayerScreen(scaffoldState, onBack = DismissAction2(navController))
    }
}
