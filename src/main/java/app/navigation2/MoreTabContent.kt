/*
 * Composable route content for the more tab. It passes the scaffold, controller, tracker, login
 * manager and login URL callback straight into the more screen.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.ui.more.MoreScreen

/**
 * Holds the dependencies, so the nav graph only supplies the animation scope and back stack entry.
 */
class MoreTabContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val tryGetLoginUrl: () -> Unit,
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        MoreScreen(
            telemetry = telemetry,
            scaffoldState = scaffoldState,
            navController = navController,
            loginManager = loginManager,
            tryGetLoginUrl = tryGetLoginUrl
        )
    }
}
