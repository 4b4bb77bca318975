package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import login.druid.LoginScreenDruid

/**
 * If the entry has no arguments, or the key is missing, isDeleteAccount is false, so the register
 * option is hidden. druEnabled is read again on every composition. A login pops the stack, while
 * close navigates up.
 */
fun loginDruidScreenContent(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->

    val isDeleteAccount = navBackStackEntry.arguments?.getBoolean("isDeleteAccount") ?: false

    val isDruIdEnabled = loginManager.druEnabled

    LoginScreenDruid(
        scaffoldState = scaffoldState,
        telemetry = telemetry,
        navController = navController,
        onLoginSuccess = { navController.popBackStack() },
        onClose = { navController.navigateUp() },
        onSkip = NavigateToMoreWithPopUpAction(navController),
        isEditing = isDruIdEnabled,
        isDeleteAccount = isDeleteAccount
    )
}
