/*
 * Shows the favourite-team screen as a navigation destination. It passes the host's shared
 * scaffold state and a back callback that pops the same controller's stack.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favourites.FavouriteTeamScreen

internal class FavouriteTeamRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
) {
    /**
     * The animation scope and the back-stack entry are not read, so the screen takes no route
     * arguments.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        FavouriteTeamScreen(scaffoldState, onBack = FavouriteTeamBackAction(navController))
    }
}
