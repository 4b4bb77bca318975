/*
 * Navigation destination that creates the state the main screen needs and hands it to
 * MainScreenHost inside a colour-override provider. It makes its own NavHostController, a
 * ScaffoldState and a Boolean MutableState, all remembered while this destination stays composed.
 * These are passed to MainScreenHost together with the constructor arguments.
 */
package app.navigation2

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.config3.Config
import app.deeplink.DeepLink
import app.push.NotificationHelper
import app.theme.ThemeHost
import overrides.ProvideColorsOverrides

internal class MainScreenScaffold(
    private val config: Config,
    private val showNavBar: Boolean,
    private val deepLink: DeepLink?,
    private val bundle: Bundle?,
    private val dataLayerTracker: DataLayerTracker,
    private val notificationHelper: NotificationHelper,
    private val loginManager: LoginManager,
    private val onSetupComplete: () -> Unit,
) {
    /**
     * Neither the animation scope nor the back stack entry is read. All state created below lives
     * only as long as this destination's composition.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // rememberNavController creates a separate controller owned by this destination. Routes
        // navigated through it go on its own back stack, not on the one that holds this
        // destination.
        val navHostController = rememberNavController()
        // This single ScaffoldState reaches the scaffold, the main content and the preview screen
        // through MainScreenHost. They therefore share one snackbar host and one drawer state.
        val scaffoldState = rememberScaffoldState()
        // Starts as false. MainScreenHost and the remembered SetVisibleTrueAction both receive
        // this same instance.
        val visibleState: MutableState<Boolean> = remember { mutableStateOf(false) }

        // The colour overrides are read from the calling composition, so overrides provided above
        // this destination carry into the theme.
        ProvideColorsOverrides(colors = ThemeHost.ColorsOverridesLocal.current) {
            MainScreenHost(
                navHostController = navHostController,
                scaffoldState = scaffoldState,
                config = config,
                showNavBar = showNavBar,
                visibleState = visibleState,
                deepLink = deepLink,
                bundle = bundle,
                dataLayerTracker = dataLayerTracker,
                notificationHelper = notificationHelper,
                loginManager = loginManager,
                onSetupComplete = onSetupComplete
            ).invoke()
        }
    }
}
