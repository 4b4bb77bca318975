/*
 * Registers and draws the news detail destination. addNewsDetail adds a composable for the news
 * route pattern. For each entry it builds a NewsDetailRoute from the dependencies it was given.
 * The route reads the variant argument and wires the detail screen's clicks to login,
 * related-content, gallery, video and back callbacks, all sharing one nav controller.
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
import app.navigation4.NavRoute.NewsRoute
import news.detail.NewsDetailScreen

internal class NewsDetailRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
    private val onNavigateToLoginUrl: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Only the variant argument is read here. A missing bundle or a missing key both fall back
        // to an empty string, which is passed to the related-content handler.
        val arguments = it.arguments
        val variantArgument = arguments?.getString("variant") ?: ""
        // The gallery and video callbacks turn a clicked id into navigation through the
        // controller's gallery and video extensions. The login callback also receives the external
        // login-URL lambda supplied at registration.
        NewsDetailScreen(
            telemetry,
            scaffoldState,
            isErrorOrEmptyModule = ModuleStatusIgnorer,
            onLoginClick = LoginGateAction(loginManager, navController, onNavigateToLoginUrl),
            onNewsClick = ContentItemHandler(navController, variantArgument),
            onBack = CloseScreenAction(navController),
            onClickToGalleryDetail = GalleryIdAction(navController),
            onClickToVideoDetail = VideoIdAction(navController),
        )
    }
}

/** Registers the news route, `news/?newsId={newsId}/?variant={variant}`, drawn by [NewsDetailRoute]. */
fun NavGraphBuilder.addNewsDetail(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager,
    onNavigateToLoginUrl: () -> Unit,
) {
    // The route's argument definitions come from NewsRoute. If NewsRoute has none, an empty list
    // is registered, and the placeholders are then not declared as typed arguments.
    composable("${NewsRoute.routeName}/?newsId={newsId}/?variant={variant}", NewsRoute.arguments.orEmpty()) {
        // A fresh NewsDetailRoute is built on every composition of the entry. It is invoked with
        // the AnimatedContentScope receiver and that entry.
        NewsDetailRoute(scaffoldState, navController, telemetry, loginManager, onNavigateToLoginUrl)(this, it)
    }
}
