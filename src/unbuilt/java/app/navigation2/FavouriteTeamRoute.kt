package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favourites.FavouriteTeamScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination content for choosing a favourite team. No route arguments are read.
 */
internal class FavouriteTeamRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Trace markers are written only while tracing is active, and the start and end must stay
        // paired.
        if (isTraceInProgress()) {
            traceEventStart(-659962816, changed, -1, "com.weldaria.maker.core.ui.navigation.addFavouriteTeam.<anonymous> (NavgraphExtension.kt:1004)")
        }
        FavouriteTeamScreen(scaffoldState, null, FavouriteTeamBackAction(navController), composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
