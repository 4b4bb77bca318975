/*
 * Builds the main app scaffold and composes the main content inside it, plus a preview screen for
 * PREVIEW deep links. MainAppScaffold receives the nav controller, scaffold state, config and deep
 * link, along with the nav-bar flag as enabled, the visibility state as tryGetLoginUrl, the bundle
 * as arguments and the tracker as telemetry. Its content lambda composes MainScreenContent first
 * and PreviewAppScreen after it. Both get the same visibleState, each through its own remembered
 * SetVisibleTrueAction.
 */
package app.navigation2

import android.os.Bundle
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.config3.Config
import app.deeplink.DeepLink
import app.push.NotificationHelper
import app.ui.MainAppScaffold
import previewapp.PreviewAppScreen

internal class MainScreenHost(
    private val navHostController: NavHostController,
    private val scaffoldState: ScaffoldState,
    private val config: Config,
    private val showNavBar: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val deepLink: DeepLink?,
    private val bundle: Bundle?,
    private val dataLayerTracker: DataLayerTracker,
    private val notificationHelper: NotificationHelper,
    private val loginManager: LoginManager,
    private val onSetupComplete: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The modifier keeps its default
        MainAppScaffold(
            navHostController,
            scaffoldState,
            config = config,
            enabled = showNavBar,
            tryGetLoginUrl = visibleState,
            deeplink = deepLink,
            arguments = bundle,
            telemetry = dataLayerTracker
        ) {
            // A new MainScreenContent is created on each recomposition of this lambda and invoked
            // at once. It keeps no state itself, so only the values remembered inside it persist.
            MainScreenContent(
                dataLayerTracker = dataLayerTracker,
                scaffoldState = scaffoldState,
                navHostController = navHostController,
                config = config,
                notificationHelper = notificationHelper,
                loginManager = loginManager,
                onSetupComplete = onSetupComplete,
                visibleState = visibleState,
            ).invoke()
            // A PREVIEW deep link opens the page preview over the app until it is dismissed.
            val showPreview = remember(deepLink) { mutableStateOf(deepLink?.type == DeepLink.DeepLinkType.PREVIEW) }
            // The flag is remembered with deepLink as its key. A deep link that is not equal to
            // the previous one recomputes the flag from its type, while a null link gives false. A
            // dismissed preview therefore stays hidden until a different PREVIEW link arrives.
            if (showPreview.value) {
                // onDismiss writes false into the remembered flag, which takes this block out of
                // composition. startService wraps the same visibleState that MainScreenContent
                // uses.
                PreviewAppScreen(
                    dataLayerTracker, deepLink = deepLink, scaffoldState = scaffoldState, loginManager = loginManager,
                    onDismiss = { showPreview.value = false }, startService = remember { SetVisibleTrueAction(visibleState) }
                )
            }
        }
    }
}
