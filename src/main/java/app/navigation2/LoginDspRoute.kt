/*
 * Shows the login screen for another login variant as a navigation destination. Its three exit
 * callbacks are separate action objects that share the held LoginManager and controller, so each
 * one reads the user's first-run flags only when it fires.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.login.dsp.LoginScreenDsp

internal class LoginDspRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val appNavigator: DataLayerTracker,
    private val userState: LoginManager,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // onConfirmedCoroutine gets the skip action. Unlike the close and accept actions, the skip
        // action also checks whether onboarding is required before it considers notifications.
        LoginScreenDsp(
            scaffoldState = scaffoldState,
            telemetry = appNavigator,
            onClose = LoginDspBackAction(userState, navController),
            onConfirmedCoroutine = LoginDspSkipAction(userState, navController),
            onAccepted = LoginDspRegisterAction(userState, navController),
        )
    }
}
