/*
 * Draws the consents profile screen for a back stack entry, reading its flags and wiring back,
 * home and edit-profile callbacks to navigation actions.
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
import consents.ConsentsProfileScreenDsp

class ConsentsProfileComposable(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val sessionStore: DataLayerTracker,
    private val settingsState: LoginManager,
    private val fallback: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null arguments bundle or a missing key yields false, so both flags default off.
        val isFirstApp = entry.arguments?.getBoolean("isFirstApp") ?: false
        val adIdChangedEnabled = entry.arguments?.getBoolean("adIdChangedEnabled") ?: false
        // Keyed on Unit, the effect runs once when this enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit, ConsentsProfileEffect(sessionStore))

        ConsentsProfileScreenDsp(
            scaffoldState = scaffoldState,
            inDialog = isFirstApp,
            isEnabled = adIdChangedEnabled,
            onBack = NavigateBackAction3(navController),
            onClickToHome = NavigateMoreOrBack(isFirstApp, navController),
            onClickToEditProfile = ConsentGateAction2(settingsState, navController, fallback)
        )
    }
}
