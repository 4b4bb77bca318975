package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import evvotro.EvvoTroScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination content for a single team's details.
 */
internal class TeamDetailRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val appNavigator: DataLayerTracker,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(-1378380085, changed, -1, "com.weldaria.maker.core.ui.navigation.addEvvoTro.<anonymous> (NavgraphExtension.kt:1192)")
        }
        // A missing argument bundle or a missing key becomes an empty string, so the screen and
        // handlers never receive null ids.
        val arguments = it.arguments
        val teamIdArgument = arguments?.getString("teamId") ?: ""
        val sourceArgument = arguments?.getString("source") ?: ""
        // The team id goes to the match handler and the source goes to the player handler. The
        // video and stadium handlers need only the controller.
        EvvoTroScreen(
            appNavigator,
            null,
            TeamDetailBackAction(navController),
            FootballMatchHandler(navController, teamIdArgument),
            VideoHandler(navController),
            PlayerHandler(navController, sourceArgument),
            StadiumIdAction(navController),
            scaffoldState,
            composer,
            8,
            2,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
