package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import favourite.favouriteScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination content for favourites. Unlike most routes here, it holds no scaffold state and
 * hands the controller straight to the screen.
 */
internal class FavouriteScreenRoute(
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
            traceEventStart(1150952659, changed, -1, "com.weldaria.maker.core.ui.navigation.addFavouriteScreen.<anonymous> (NavgraphExtension.kt:860)")
        }
        // Back pops a single entry through PopBackStackAction6.
        favouriteScreen(
            navController,
            appNavigator,
            PopBackStackAction6(navController),
            composer,
            72,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
