/*
 * Drives the More tab's route inside a NavHost on RouteHostActivity, then checks which items the
 * tab lists and which route a tap lands on. showMore builds the object graph on stub and hands
 * RouteHostActivity the MoreViewModel recipe. It also wires the login manager and waits for the
 * list to draw. Each test then taps an item and polls the nav controller's current route until it
 * matches. The login type is set as a system property at the start of each test and cleared after
 * it.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.login.LoginManager
import app.di2.graphOn
import app.repositories.ClubBackendRule
import app.ui.more.MoreViewModel
import content.awaitMain
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route `more` (MoreTabContent): the More tab's items from the object graph, each opening its route. */
@RunWith(RobolectricTestRunner::class)
class MoreRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The order matters: outerRule runs first, so stub is up before registration, and the activity
     * is registered with the package manager before the compose rule launches it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * This is assigned inside setContent, so it can only be read after showMore has composed the
     * host.
     */
    private lateinit var navController: NavHostController

    private fun showMore() {
        // This sets the login type to LOGIN_DSP as a JVM-wide system property, which is why
        // clearLoginType removes it after every test.
        System.setProperty("maker.loginType", LoginManager.LOGIN_DSP)
        val graph = graphOn(stub)
        // The view model as its factory case builds it.
        RouteHostActivity.viewModels = mapOf(
            MoreViewModel::class.java to { _ ->
                graph.run {
                    MoreViewModel(
                        appSession.get(), language.get(), dataStorePreferences.get(), moreProfileItemsList.get(),
                        getLocalFanUseCase.get(), getSocialNetworksUseCase.get(), logoutUseCase.get(),
                        getAppLanguagesUseCase.get(), saveUserLanguageUseCase.get(), getSponsorsUserUseCase.get(),
                        getSponsorsByFormatUseCase.get()
                    )
                }
            },
        )
        // The graph's login manager gets its DSP and no-login strategies from the same graph
        // before the tab is composed, because MoreTabContent receives this manager as an argument.
        val manager = graph.loginManager.get().also { it.loginDsp = graph.loginDsp.get(); it.noLogin = graph.noLogin.get() }
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            // Only the routes the tests navigate to are registered, each with empty content;
            // navigating to a route missing from the graph would throw instead of changing
            // destination.
            NavHost(navController, startDestination = "more") {
                composable("more") {
                    // MoreTabContent returns the route body, which is invoked with the composable
                    // block's receiver (this) and its back-stack entry (it).
                    MoreTabContent(scaffoldState = scaffoldState, navController = navController, telemetry = DataLayerTracker(),
                        loginManager = manager, tryGetLoginUrl = {})(this, it)
                }
                composable("generic/{pageId}?{tabBar}") {}
                composable("consentsProfile/{isFirstApp}/{adIdChangedEnabled}") {}
            }
        }
        // This waits on the main looper until the Legal item appears, meaning the view model has
        // delivered the item list; the tests assert only after this.
        awaitMain { compose.onAllNodesWithText("Legal").fetchSemanticsNodes().isNotEmpty() }
    }

    @After fun clearLoginType() { System.clearProperty("maker.loginType") }

    /** The nav bar's More entry's children are listed; a tap on a page item opens its page. */
    @Test
    fun theMoreItemsAreListedAndATapOpensThePage() {
        showMore()
        compose.onNodeWithText("Shop").assertExists()
        compose.onNodeWithText("Notifications").assertExists()
        compose.onNodeWithText("Privacy policy").assertExists()
        compose.onNodeWithText("Legal").performClick()
        // Navigation happens after the click is processed, so the route is polled rather than read
        // once; it is compared as the registered template string, placeholders included.
        awaitMain { navController.currentDestination?.route == "generic/{pageId}?{tabBar}" }
    }

    /** Without a token the login item shows (it hid on an empty token); consents opens the consents route, not the privacy policy. */
    @Test
    fun theLoginItemShowsWithoutATokenAndConsentsOpensTheConsents() {
        showMore()
        compose.onNodeWithText("Log in").assertExists()
        compose.onNodeWithText("Consents").performClick()
        // The Consents item must land on the consents-profile template, not on the generic page
        // template that the Legal item reaches.
        awaitMain { navController.currentDestination?.route == "consentsProfile/{isFirstApp}/{adIdChangedEnabled}" }
    }
}
