package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favourites.FavouritePlayerScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination content for adding a favourite player. The back stack entry is never read, so this
 * route takes no arguments.
 */
internal class AddFavouritePlayerRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Trace markers are written only while a trace is being recorded, and the start and end
        // calls must stay paired around the screen.
        if (isTraceInProgress()) {
            traceEventStart(309665916, changed, -1, "com.weldaria.maker.core.ui.navigation.addFavouritePlayer.<anonymous> (NavgraphExtension.kt:1017)")
        }
        FavouritePlayerScreen(scaffoldState, null, DismissAction2(navController), composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
