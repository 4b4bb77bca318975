/*
 * Shows the login screen for one of the login variants as a navigation destination. The scaffold
 * state, tracker and controller go straight to the screen. Its close, success and skip callbacks
 * are built from the held LoginManager and controller, so they all act on the same back stack.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import login.druid.LoginScreenDruid

internal class LoginDruIdRoute(
    private val scaffoldState: ScaffoldState,
    private val contentNavigator: DataLayerTracker,
    private val navController: NavHostController,
    private val druEnabled: Boolean,
    private val userState: LoginManager,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Team selection is turned off by passing null. isEditing follows the druEnabled flag
        // given at construction. isDeleteAccount is always false on this route.
        LoginScreenDruid(
            scaffoldState = scaffoldState,
            telemetry = contentNavigator,
            navController = navController,
            onClose = LoginBackAction(userState, navController),
            onLoginSuccess = NavigateBackAction2(navController),
            onSelectTeam = null,
            onSkip = LoginExitAction(userState, navController),
            isEditing = druEnabled,
            isDeleteAccount = false,
        )
    }
}
