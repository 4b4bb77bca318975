/*
 * Renders page-services through the generic page route against the stubbed backend and checks its
 * shop and fan-directory modules. showServicesPage registers the page, shop and fan-directory view
 * model factories, then hosts a NavHost that navigates straight to the page. The in-app web view
 * route is replaced by a Text echoing its title and url, so webViewOpened proves a tap went there
 * by finding that url. scrollTo gets past late module loads by scrolling the page's list until the
 * wanted text is composed.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.navigation4.NavRoute.WebViewModuleRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.PageRepository
import app.repositories.MiscellaneousRepository
import app.repositories.ShopRepository
import app.ui.fans.FanDirectoryViewModel
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollToIndex
import app.session.Session
import content.awaitMain
import domain.usecases.GetPageUseCase
import nk.SessionStore
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shop.ui.ShopInfoViewModel

/** The club-services modules of the page `page-services`, drawn by ShowModule through the page route. */
@RunWith(RobolectricTestRunner::class)
class ServicesModulesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The stub backend wraps the activity registration, which wraps the compose rule, so both are
     * ready before the activity is launched.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showServicesPage() {
        val session = Session(testConfig("guest"))
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            ShopInfoViewModel::class.java to { _ -> ShopInfoViewModel(SessionStore(ShopRepository(stub.config, stub.api()))) },
            FanDirectoryViewModel::class.java to { _ -> FanDirectoryViewModel(MiscellaneousRepository(stub.config, stub.api())) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                NavHost(navController, startDestination = "start") {
                    composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-services") } }
                    composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                        GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                    }
                    // The in-app web view, as the address and title it is opened with.
                    composable(WebViewModuleRoute.routeName + "/?url={url}/?title={title}/?isLinkFromNavbar={isLinkFromNavbar}") {
                        // Echoes the title and url arguments. webViewOpened matches on the " at
                        // url" part of this text.
                        Text("Web view: ${it.arguments?.getString("title")} at ${it.arguments?.getString("url")}")
                    }
                }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the page's list can be scrolled to a node with [text] (modules below load late). */
    private fun scrollTo(text: String) = awaitMain {
        // True once the text is composed, or once the first scrollable list can scroll to it. A
        // failed scroll is caught and counts as not yet, so the wait retries while modules keep
        // loading.
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }

    @Test
    fun theShopModuleShowsItsArticlesWithPricesAndOpensOneInTheWebView() {
        showServicesPage()
        scrollTo("Away shirt")
        // An exact match, so the price is checked with its formatting and currency sign.
        awaitText("99.95 €")
        // Clicks the first of possibly several nodes with the article name. The tap must open the
        // web view at that article's address.
        compose.onAllNodesWithText("Away shirt").onFirst().performClick()
        webViewOpened("https://shop.example.org/art-2")
    }

    @Test
    fun anEmptyShopShowsTheModulesEmptyState() {
        showServicesPage()
        // The shop answers an empty list with its STORE code, which the module takes as empty, not as an error.
        scrollTo("No articles on sale")
    }

    private fun webViewOpened(url: String) =
        awaitMain { compose.onAllNodes(hasText("at $url", substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theFanDirectoryPagesItsClubsAndOpensAClubsSocialNetwork() {
        showServicesPage()
        scrollTo("North Stand Club")
        // The twelfth club (fewest members) comes with the second page, loaded as the list scrolls.
        val fanList = compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(" members", substring = true)))
        // The fan list is the node that can scroll to an index and has a member count among its
        // descendants. Index 11 is the twelfth club, and the scroll is retried until it succeeds,
        // which it does only once the list holds that index.
        awaitMain { runCatching { fanList.performScrollToIndex(11) }.isSuccess }
        awaitText("Village Peña")
        // Scrolls back to the top so the first club's Instagram entry is composed again for the
        // lookup below.
        fanList.performScrollToIndex(0)
        // Invokes the node's click action directly instead of injecting a touch at its position.
        compose.onAllNodesWithText("Instagram").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // The network's address is opened (it was passed as the title, and its name as the address).
        webViewOpened("https://instagram.example.org/northstand")
    }
}
