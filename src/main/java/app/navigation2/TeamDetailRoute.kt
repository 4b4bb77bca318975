/*
 * Shows the team detail screen as a navigation destination. It reads the teamId and source
 * arguments from the back-stack entry and hands each one to the click handler that needs it. Back,
 * video and stadium callbacks take only the shared nav controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import evvotro.EvvoTroScreen

internal class TeamDetailRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        val arguments = it.arguments
        // A missing bundle or key turns into an empty string, so both arguments are always
        // non-null strings.
        val teamIdArgument = arguments?.getString("teamId") ?: ""
        val sourceArgument = arguments?.getString("source") ?: ""
        EvvoTroScreen(
            telemetry = telemetry,
            onBack = GoBackAction(navController),
            onMatchClick = FootballMatchHandler(navController, teamIdArgument),
            onVideoClick = VideoHandler(navController),
            onPlayerClick = PlayerHandler(navController, sourceArgument),
            onStadiumClick = StadiumIdAction(navController),
            scaffoldState = scaffoldState,
        )
    }
}
