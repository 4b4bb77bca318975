/*
 * Composes the search route in a NavHost, then checks two things: typing a query lists only the
 * matching news from the backend, and tapping a result navigates to the news route with its id.
 * SearchViewModel is built from the route's own SavedStateHandle, which RouteHostActivity passes
 * into each recipe. SearchResultsViewModel reads through a SearchRepository on the stub API.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.repositories.ClubBackendRule
import app.search.SearchViewModel
import content.awaitMain
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.SearchResultsViewModel
import search3.SearchRepository

/** The search route, drawn by SearchContent: a query lists the stub backend's matches and a tap opens the item. */
@RunWith(RobolectricTestRunner::class)
class SearchRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    @Test
    fun aQueryListsTheMatchingNewsAndATapOpensItInTheNewsRoute() {
        RouteHostActivity.viewModels = mapOf(
            SearchViewModel::class.java to { handle -> SearchViewModel(handle) },
            SearchResultsViewModel::class.java to { _ -> SearchResultsViewModel(SearchRepository(stub.config, stub.api())) },
        )
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "search") {
                composable("search") { SearchContent(navController = navController, telemetry = DataLayerTracker())(this, it) }
                // This route is registered with empty content only so the tap has a destination;
                // newsId and variant are declared as query-style arguments in the template.
                composable("news/?newsId={newsId}/?variant={variant}") {}
            }
        }
        compose.onNodeWithText("Search").performTextInput("victory")
        awaitMain { compose.onAllNodesWithText("Victory at home").fetchSemanticsNodes().isNotEmpty() }
        // The academy headline must be absent for the query victory, which shows the results are
        // filtered rather than listing every item.
        compose.onAllNodesWithText("Academy reaches the final").assertCountEquals(0)
        compose.onAllNodesWithText("Victory at home").onFirst().performClick()
        // The route template alone does not say which item opened, so the check reads the newsId
        // argument from the current back-stack entry.
        awaitMain { navController.currentBackStackEntry?.arguments?.getString("newsId") == "news-1" }
    }
}
