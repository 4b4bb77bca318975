/*
 * Compose UI tests for the slider, galleries list and magazines modules of `page-content-2`, drawn
 * through the generic page route. `showPage` registers the view model factories from a graph over
 * the stub. It also adds web view, news and gallery detail destinations that only draw their
 * argument, so each tap is checked by the text of the destination it reaches. Taps go through the
 * node's semantic click action. Effects run on the main looper.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.di2.graphOn
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GalleryDetailRoute
import app.navigation4.NavRoute.GenericRoute
import app.navigation4.NavRoute.NewsRoute
import app.navigation4.NavRoute.WebViewModuleRoute
import app.repositories.ClubBackendRule
import content.awaitMain
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.slider.SliderViewModel
import uj.PrimaryAndSecondaryViewModel
import velrarex.VelraRexViewModel

/** The slider, galleries and magazines modules of the page engine, drawn through the page route on the page `page-content-2`. */
@RunWith(RobolectricTestRunner::class)
class GalleryMagazineModulesTest {
    /**
     * Ordered by the chain below: the stub first, then the registration, then the compose rule
     * innermost.
     */
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed an effect on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPage() {
        val g = graphOn(stub)
        // Only the page's view model and the three module view models are registered; the page
        // needs no others.
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(handle, g.appSession.get(), g.getPageUseCase.get(), g.getHiddenPageUseCase.get(), g.getBrandingsByIdUseCase.get())
            },
            VelraRexViewModel::class.java to { _ -> VelraRexViewModel(g.contentRepository.get(), g.galleryListUseCase.get()) },
            SliderViewModel::class.java to { _ ->
                SliderViewModel(g.getLatestNews.get(), g.videoUseCase.get(), g.galleryUseCase.get(), g.getSlidersUseCase.get())
            },
            PrimaryAndSecondaryViewModel::class.java to { _ ->
                PrimaryAndSecondaryViewModel(g.primaryUseCase.get(), g.getMagazineCategoriesUseCase.get(), g.secondaryUseCase.get())
            },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // Navigates once, when the start destination first composes.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-content-2") } }
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
                // The web view destination draws only its url argument, so a tap shows the address
                // it was handed.
                composable("${WebViewModuleRoute.routeName}/?url={url}/?title={title}/?isLinkFromNavbar={isLinkFromNavbar}", WebViewModuleRoute.arguments.orEmpty()) {
                    Text("Web ${it.arguments?.getString("url")}")
                }
                // The news destination draws only `newsId`.
                composable("${NewsRoute.routeName}/?newsId={newsId}/?variant={variant}", NewsRoute.arguments.orEmpty()) {
                    Text("News ${it.arguments?.getString("newsId")}")
                }
                composable("${GalleryDetailRoute.routeName}/?galleryId={galleryId}", GalleryDetailRoute.arguments.orEmpty()) { Text("Gallery ${it.arguments?.getString("galleryId")}") }
            }
        }
    }

    /**
     * Polls through `awaitMain` until a node carries exactly this text.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theGalleriesListShowsTheGalleriesUnderCategoryTabsAndATapOpensTheGallery() {
        showPage()
        // The "All" tab first: every gallery, newest first.
        awaitText("First team")
        awaitText("Matchday in pictures")
        awaitText("New kit launch")
        // Invokes the node's click action directly rather than a touch at its position.
        compose.onNodeWithText("Matchday in pictures").performSemanticsAction(SemanticsActions.OnClick)
        // The tapped card opens the gallery detail with that gallery's id.
        awaitText("Gallery gal-1")
    }

    @Test
    fun aCategoryTabListsTheGalleriesOfThatCategory() {
        showPage()
        awaitText("Academy")
        // The category's tab is the first "Academy" (the cards show their category too).
        compose.onAllNodesWithText("Academy").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The tab filters by its category's id (its slug matched nothing).
        awaitMain {
            // Both conditions must hold in the same poll: the category's gallery is shown and a
            // gallery from another category is gone.
            compose.onAllNodesWithText("Academy final").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Matchday in pictures").fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun theMagazinesModuleShowsTheNewestMagazinesAndATapOpensItsUrl() {
        showPage()
        // Its preset asks for two: the newest two, newest first.
        awaitText("Season review")
        // The two newest magazines, both drawn by the module.
        awaitText("Matchday programme 2")
        // The first commit handed the web view the title as its address.
        compose.onAllNodesWithText("Season review").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The web view receives the magazine's file address.
        awaitText("Web https://club.example.org/magazines/mag-3.pdf")
    }

    @Test
    fun theMagazinesListShowsEveryMagazineUnderCategoryTabs() {
        showPage()
        awaitText("All categories")
        // Waits for a category tab next to the "All categories" tab, then for a magazine under
        // them.
        awaitText("Matchday")
        awaitText("Matchday programme 1")
    }

    @Test
    fun theSliderShowsTheNewestNewsOfItsPresetAndATapOpensTheNews() {
        showPage()
        awaitText("Top stories")
        awaitText("New kit unveiled")
        // The first match is tapped because the same title may also be drawn elsewhere on the
        // page.
        compose.onAllNodesWithText("New kit unveiled").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The news destination shows the id of the story that was tapped.
        awaitText("News news-3")
    }
}
