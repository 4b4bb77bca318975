/*
 * Draws the video detail screen and registers it as a navigation destination. On each composition
 * of the route, addVideoDetail builds a VideoDetailContent and invokes it with the animation scope
 * and back-stack entry. The content passes the tracker and scaffold state through, fixes the card
 * variant to A, and binds video taps, login and back press to helpers on the held controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.listkeys.CardKeyGroup
import app.navigation4.NavRoute.VideoRoute
import app.videodetail.VideoDetailScreen

class VideoDetailContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val onNavigateToLoginUrl: () -> Unit
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Login taps go through LoginGateAction, which receives the manager, the controller and
        // the caller's login-URL callback as onLoggedOut.
        VideoDetailScreen(
            telemetry = telemetry,
            videoVariant = CardKeyGroup.A,
            scaffoldState = scaffoldState,
            onVideoClick = ItemClickNavigator(navController),
            onLoginClick = LoginGateAction(
                loginManager = loginManager,
                navController = navController,
                onLoggedOut = onNavigateToLoginUrl
            ),
            onBackPress = VideoDetailPopBack(navController)
        )
    }
}

/** Registers the video route, `video/?videoId={videoId}`, drawn by [VideoDetailContent]. */
fun NavGraphBuilder.addVideoDetail(
    scaffoldState: ScaffoldState,
    navController: NavController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager,
    onNavigateToLoginUrl: () -> Unit,
) {
    // orEmpty lets the route register with an empty argument list when VideoRoute.arguments is
    // null.
    composable("${VideoRoute.routeName}/?videoId={videoId}", VideoRoute.arguments.orEmpty()) {
        VideoDetailContent(scaffoldState, navController, telemetry, loginManager, onNavigateToLoginUrl)(this, it)
    }
}
