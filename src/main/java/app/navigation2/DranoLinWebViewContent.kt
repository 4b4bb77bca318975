/*
 * Hosts the web view screen as a navigation destination. It passes the tracker as telemetry, the
 * shared scaffold and the nav controller, and a back action built on that same controller.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class DranoLinWebViewContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val navigator: DataLayerTracker,
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This call is fully qualified. The scope and entry parameters are unused, so this
        // destination takes no route arguments.
        dranolin.webview.DranoLinWebViewScreen(
            telemetry = navigator,
            scaffoldState = scaffoldState,
            navController = navController,
            onBack = NavigateBackAction(navController)
        )
    }
}
