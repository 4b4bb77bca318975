package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.gallery.detail.GalleryDetailScreen

class GalleryDetailComposable(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val sessionStore: DataLayerTracker,
    private val settingsState: LoginManager,
    private val fallback: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back pops one entry. A consent click does nothing while the login manager is inactive.
        // When it is active, users who need to log in see the welcome screen and the rest get the
        // fallback.
        GalleryDetailScreen(
            sessionStore = sessionStore,
            scaffoldState = scaffoldState,
            onBackPressed = PopBackStackAction7(navController),
            consentClicked = ConsentDialogGateAction(settingsState, navController, fallback)
        )
    }
}
