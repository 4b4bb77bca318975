/*
 * Composable route content for the player detail screen. It receives the tracker and a back
 * handler built from ExitOnBoardingMore with the controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import football.ui.detail.PlayerDetailScreen

class PlayerDetailContent(
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A new back handler object is created on each recomposition.
        PlayerDetailScreen(
            telemetry = telemetry,
            onBackPressed = ExitOnBoardingMore(navController),
        )
    }
}
