/*
 * Shows the user predictions drawer and maps its clicks to navigation actions on the shared
 * controller. `invoke` takes an AnimatedContentScope and a NavBackStackEntry, the shape of a
 * navigation composable's content, but uses neither.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import predictions2.UserPredictionsDrawer

class AddUserPredictionsScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val tryGetLoginUrl: () -> Unit,
    private val isDrawerEnabled: Boolean
) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        // `isDrawerEnabled`, `loginManager` and `tryGetLoginUrl` only feed the login click. The
        // back arrow and the back action use separate handlers.
        UserPredictionsDrawer(
            scaffoldState = scaffoldState,
            onLegalBasesClick = NavigatePredictionDetail(navController),
            onLoginClick = ConditionalConsentAction(isDrawerEnabled, loginManager, navController, tryGetLoginUrl),
            onArrowClick = PopBackStackHandler(navController),
            onBack = NavigateUpAction(navController)
        )
    }
}
