/*
 * Captures everything the initial navigation needs at construction, so the composable call can be
 * passed around as an object and invoked later with those dependencies fixed. Invoking it only
 * forwards the held values to createInitNavigation.
 */
package app.ui

import android.os.Bundle
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.config3.Config
import app.deeplink.DeepLink
import app.navigation2.createInitNavigation
import app.push.NotificationHelper
import kotlinx.coroutines.flow.MutableStateFlow

internal class MainAppContentLambda(
    private val navigator: DataLayerTracker,
    private val mainViewModel: NotificationHelper,
    private val scaffoldState: ScaffoldState,
    private val appResources: Config,
    private val navController: NavHostController,
    private val menuController: DeepLink?,
    private val loginManager: LoginManager,
    private val onFinished: () -> Unit,
    private val savedBundle: Bundle?,
    private val splashFlag: MutableStateFlow<Boolean>,
) {
    /**
     * Parameter names differ from createInitNavigation's: navigator goes in as telemetry,
     * mainViewModel as marketingCloud, menuController as deepLink, onFinished as startService,
     * savedBundle as firstTimeOpen and splashFlag as showNotificationsFirstTime.
     */
    @Composable
    operator fun invoke() {
        createInitNavigation(
            telemetry = navigator,
            marketingCloud = mainViewModel,
            scaffoldState = scaffoldState,
            config = appResources,
            navController = navController,
            deepLink = menuController,
            loginManager = loginManager,
            startService = onFinished,
            firstTimeOpen = savedBundle,
            showNotificationsFirstTime = splashFlag,
        )
    }
}
