/*
 * Returns the content lambda for the generic layout route, which ignores its back-stack entry and
 * composes LayoutGenericScreen with back mapped to navigateUp.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.ui.generic.LayoutGenericScreen

/**
 * isFirstTimeNotifications is captured when this factory runs, so every composition builds
 * ConditionalSignOutAction with that same value.
 */
fun genericLayoutScreenContent(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager,
    startService: () -> Unit,
    isFirstTimeNotifications: Boolean,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    LayoutGenericScreen(
        telemetry = telemetry,
        navController = navController,
        scaffoldState = scaffoldState,
        onBack = { navController.navigateUp() },
        loginManager = loginManager,
        onLoginClick = ConditionalSignOutAction(isFirstTimeNotifications, loginManager, navController, startService)
    )
}
