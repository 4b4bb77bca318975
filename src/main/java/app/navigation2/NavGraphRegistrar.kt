/*
 * Registers composable destinations on a NavGraphBuilder: a loading spinner, a web view, a team
 * statistics page and a profile page. Each function adds one route, and the placeholders in each
 * route string decide which arguments the destination can read.
 */
package app.navigation2

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.config3.Config
import app.navigation4.NavRoute
import components.LoadingIndicator

object NavGraphRegistrar {
    fun addLoadingRoute(
        navController: NavHostController,
        builder: NavGraphBuilder,
        telemetry: DataLayerTracker
    ) {
        builder.composable(
            route = "loading"
        ) {
            LoadingIndicator()
        }
    }

    fun addWebViewRoute(
        builder: NavGraphBuilder,
        telemetry: DataLayerTracker,
        navController: NavHostController,
        config: Config
    ) {
        // WebViewScreen is built with the controller and then invoked with this animated scope and
        // the back stack entry.
        builder.composable(
            route = NavRoute.WebViewModuleRoute.routeName + "/?url={url}/?title={title}/?isLinkFromNavbar={isLinkFromNavbar}",
            content = { WebViewScreen(navController)(this, it) }
        )
    }

    fun addTeamRoute(
        navController: NavHostController,
        builder: NavGraphBuilder,
        telemetry: DataLayerTracker
    ) {
        // teamId and teamName are path segments, so both must be present for a match, while source
        // follows a question mark. A null argument list from the route object becomes an empty
        // one.
        builder.composable(
            route = NavRoute.StatsSingleRoute.routeName + "/{teamId}/{teamName}/?source={source}",
            arguments = NavRoute.StatsSingleRoute.arguments.orEmpty(),
            content = { StatsSingleContent(navController)(this, it) }
        )

    }

    fun addProfileRoute(
        scaffoldState: ScaffoldState,
        navController: NavHostController,
        builder: NavGraphBuilder,
        telemetry: DataLayerTracker,
        loginManager: LoginManager,
        tryGetLoginUrl: () -> Unit
    ) {
        // A fixed route name with no arguments; content comes from profileScreenContent.
        builder.composable(
            route = "profile",
            content = { profileScreenContent(
                scaffoldState,
                navController,
                telemetry,
                loginManager,
                tryGetLoginUrl
            ) },
        )
    }
}
