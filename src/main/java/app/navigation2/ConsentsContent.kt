/*
 * Composable route content for the consents profile screen. It reads two flags from the back stack
 * entry, fires a tracking effect once, and wires the screen's callbacks to navigation actions.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.consents.ConsentsProfileScreenDruid

class ConsentsContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val tryGetLoginUrl: () -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle or key gives false; isFirstApp sets both whether the screen is
        // dismissible and where home leads.
        val isFirstApp = entry.arguments?.getBoolean("isFirstApp") ?: false
        val adIdChangedEnabled: Boolean = entry.arguments?.getBoolean("adIdChangedEnabled") ?: false
        // Keyed on Unit, so the effect runs once when this entry enters composition, not on each
        // recomposition.
        LaunchedEffect(
            key1 = Unit,
            block = ConsentsProfileEffect(telemetry)
        )
        // Home goes to more or to main depending on isFirstApp, and edit profile passes through a
        // login check before tryGetLoginUrl runs.
        ConsentsProfileScreenDruid(
            scaffoldState = scaffoldState,
            enabled = adIdChangedEnabled,
            dismissible = isFirstApp,
            onBack = ExitEditProfile(navController),
            onClickToHome = MoreOrBackAction(
                isFirstApp = isFirstApp,
                navController = navController
            ),
            onClickToEditProfile = LoginCheckAction(loginManager, navController, tryGetLoginUrl),
        )
    }
}
