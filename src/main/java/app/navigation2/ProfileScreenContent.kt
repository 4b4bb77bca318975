/*
 * Composes the profile screen. A LaunchedEffect passes its coroutine scope to the action built by
 * ProfileSubmitCoroutine. AddProfileScreen is then rendered under the current colour overrides,
 * with its back callback set to startService.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.theme.ThemeHost
import overrides.ProvideColorsOverrides

@Composable
fun AnimatedContentScope.profileScreenContent(
    scaffoldState: ScaffoldState, navController: NavHostController, telemetry: DataLayerTracker,
    loginManager: LoginManager, startService: () -> Unit,
) {
    // With Unit as the key, the effect starts once on entering composition and is cancelled on
    // leaving it, and recomposition never restarts it.
    LaunchedEffect(Unit) {
        ProfileSubmitCoroutine(telemetry)(this)
    }

    ProvideColorsOverrides(
        colors = ThemeHost.ColorsOverridesLocal.current
    ) {
        AddProfileScreen(
            scaffoldState = scaffoldState,
            navController = navController,
            viewModel = telemetry,
            session = loginManager,
            onBack = startService,
        )()
    }
}
