/*
 * Renders the generic tab screen for a navigation destination and passes through the tracker,
 * controller, scaffold and login manager. The login click either sends the user into the welcome
 * flow or calls the injected cancel callback. The injected back callback is handed to the screen
 * as its service start action.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.authentication.login.LoginManager
import app.ui.generic.renderGenericScreen

class GenericTabContent(
    private val navigator: DataLayerTracker,
    private val navController: NavHostController,
    private val scaffoldState: ScaffoldState,
    private val state: LoginManager,
    private val onBack: () -> Unit,
    private val onCancel: () -> Unit
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Cancel is ignored until state.isLoaded. The flags are read when cancel fires, not at
        // composition.
        renderGenericScreen(
            navigator,
            navController,
            scaffoldState = scaffoldState,
            loginManager = state,
            onLoginClick = {
                if (state.isLoaded) {
                    // When login is required, the login flow routes to its default welcome
                    // destination. Otherwise the caller's cancel callback runs, so a click after
                    // loading triggers exactly one of the two.
                    if (state.isLoginRequired) {
                        state.loginFlow.navigateToWelcomeByDefault(navController)
                    } else {
                        onCancel()
                    }
                }
            },
            startService = onBack
        )
    }
}
