/*
 * Wraps MoreScreenContent so it can be invoked as a composable function with the navigation,
 * tracker and login dependencies already bound.
 */
package app.ui.more

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager

class ScreenContent(
    private val navController: NavController,
    private val dataLayerTracker: DataLayerTracker,
    private val loginManager: LoginManager
) {
    @Composable
    operator fun invoke() {
        MoreScreenContent(navController, dataLayerTracker, loginManager)
    }
}
