/*
 * Shows the favourite screen as a navigation destination. The screen gets the nav controller and
 * tracker directly, plus a back callback that pops one entry from that same controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import favourite.FavouriteScreen

internal class FavouriteScreenRoute(
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
) {
    /**
     * The back-stack entry is not read, so no route arguments reach the screen.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        FavouriteScreen(
            navController,
            telemetry,
            PopBackStackAction6(navController),
        )
    }
}
