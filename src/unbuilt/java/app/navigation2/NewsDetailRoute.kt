package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import news.detail.NewsDetailScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination content for a news article. The back callback comes in through the constructor and
 * is not built here.
 */
internal class NewsDetailRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val appNavigator: DataLayerTracker,
    private val userState: LoginManager,
    private val onBackClick: Function0<Unit>,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(758427207, changed, -1, "com.weldaria.maker.core.ui.navigation.addNewsDetail.<anonymous> (NavgraphExtension.kt:222)")
        }
        val arguments = it.arguments
        // A missing variant becomes an empty string before it reaches the content item handler.
        val variantArgument = arguments?.getString("variant") ?: ""
        // The login gate receives the caller's back callback along with the controller and the
        // login state. Gallery and video ids each open their own route.
        NewsDetailScreen(
            appNavigator,
            scaffoldState,
            null,
            NewsEmptyAction2,
            LoginGateAction(userState, navController, onBackClick),
            ContentItemHandler(navController, variantArgument),
            CloseScreenAction(navController),
            GalleryIdAction(navController),
            VideoIdAction(navController),
            composer,
            3080,
            4,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
