/*
 * Registers and draws the gallery detail destination: the route builder wraps a
 * GalleryDetailComposable per entry, which shows the screen with back and login callbacks.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.gallery.detail.GalleryDetailScreen
import app.navigation4.NavRoute.GalleryDetailRoute

class GalleryDetailComposable(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val tryGetLoginUrl: () -> Unit
) {
    /**
     * Scope and entry go unread; the screen gets no galleryId from here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        GalleryDetailScreen(
            telemetry = telemetry,
            scaffoldState = scaffoldState,
            onBackPress = PopBackStackAction7(navController),
            onLoginClick = ConsentDialogGateAction(loginManager, navController, tryGetLoginUrl)
        )
    }
}

/** Registers the gallery route, `galleryDetail/?galleryId={galleryId}`, drawn by [GalleryDetailComposable]. */
fun NavGraphBuilder.addGalleryDetail(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager,
    tryGetLoginUrl: () -> Unit,
) {
    // orEmpty turns a null argument list into an empty one, so composable always gets a list.
    composable("${GalleryDetailRoute.routeName}/?galleryId={galleryId}", GalleryDetailRoute.arguments.orEmpty()) {
        // Builds a new wrapper on each composition, passing this as the scope and it as the entry.
        GalleryDetailComposable(scaffoldState, navController, telemetry, loginManager, tryGetLoginUrl)(this, it)
    }
}
