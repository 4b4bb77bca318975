package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.theme.ThemeHost
import profiletheme.ProfileColorKeys

@Composable
fun AnimatedContentScope.profileScreenContent(
    scaffoldState: ScaffoldState, navController: NavHostController, telemetry: DataLayerTracker,
    loginManager: LoginManager, startService: () -> Unit,
) {
    // Keyed on Unit, so the submit runs once each time this destination enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        ProfileSubmitCoroutine(telemetry)
    }

    // Profile colours take the current theme overrides from ThemeHost for everything inside.
    ProfileColorKeys.provide(
        colors = ThemeHost.ColorsOverridesLocal.current
    ) {
        LayoutProfileScreen(
            scaffoldState = scaffoldState,
            telemetry = telemetry,
            menuNavigation = navController,
            startService = startService,
            loginManager = loginManager,
        )
    }
}
