/*
 * Composable wrapper that passes its constructor dependencies unchanged to createMainNavigation.
 * It adds one callback: a SetVisibleTrueAction built over visibleState.
 */
package app.navigation2

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.config3.Config
import app.push.NotificationHelper

internal class MainScreenContent(
    private val dataLayerTracker: DataLayerTracker,
    private val scaffoldState: ScaffoldState,
    private val navHostController: NavHostController,
    private val config: Config,
    private val notificationHelper: NotificationHelper,
    private val loginManager: LoginManager,
    private val onSetupComplete: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // remember without keys keeps the first SetVisibleTrueAction across recompositions, so
        // createMainNavigation always gets the same callback. That instance keeps the visibleState
        // it was first built with, even if a later MainScreenContent carries a different state.
        createMainNavigation(
            dataLayerTracker,
            scaffoldState,
            navHostController,
            config,
            notificationHelper,
            loginManager,
            onSetupComplete,
            remember { SetVisibleTrueAction(visibleState) },
        )
    }
}
