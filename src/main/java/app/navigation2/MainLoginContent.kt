/*
 * Draws the login screen as a navigation destination. It passes the scaffold state and analytics
 * tracker straight through and binds the close, confirmation and acceptance callbacks to the held
 * controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.login.dsp.LoginScreenDsp

class MainLoginContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val telemetry: DataLayerTracker
) {
    /**
     * Each composition builds fresh callback objects, all of them bound to the same controller.
     */
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The login callback and onBackPress each pop one entry, through separate instances.
        // onClose uses PopBackStackAction.
        LoginScreenDsp(
            scaffoldState = scaffoldState,
            telemetry = telemetry,
            onClose = PopBackStackAction(navController),
            onConfirmedCoroutine = MainLoginPopBack(navController),
            onAccepted = LoginPopBack(navController)
        )
    }
}
