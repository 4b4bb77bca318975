/*
 * Compose UI tests for the hero, latest news, video, gallery and tifo modules of `page-content`,
 * drawn through the generic page route. `showPage` builds the dependency graph over the stub,
 * registers a factory for each module's view model and navigates to the page once from the start
 * destination. A gallery detail destination draws only its `galleryId`, so a tap can be checked by
 * text. Each test shows the page and waits for the texts the stub's data yields.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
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
import app.navigation4.NavRoute.GenericRoute
import app.repositories.ClubBackendRule
import content.awaitMain
import hero.ui.HeroViewModel
import news.latest.LatestNewsViewModel
import tb.GalleryViewModel
import uc.VideoViewModel
import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation4.NavRoute.GalleryDetailRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content modules of the page engine, drawn through the page route on the page `page-content`. */
@RunWith(RobolectricTestRunner::class)
class ContentModulesTest {
    private val stub = ClubBackendRule()
    /**
     * Built with the rule's default effect context, unlike the other module tests that pass
     * `Dispatchers.Main`.
     */
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPage(pageId: String = "page-content") {
        // A fresh graph over the stub on each call; each factory takes its dependencies from it
        // with `get()`.
        val g = graphOn(stub)
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(handle, g.appSession.get(), g.getPageUseCase.get(), g.getHiddenPageUseCase.get(), g.getBrandingsByIdUseCase.get())
            },
            HeroViewModel::class.java to { _ -> HeroViewModel(g.getHeroConfigUseCase.get(), g.appSession.get()) },
            LatestNewsViewModel::class.java to { _ -> LatestNewsViewModel(g.getLatestNews.get()) },
            VideoViewModel::class.java to { _ -> VideoViewModel(g.videoUseCase.get()) },
            GalleryViewModel::class.java to { _ -> GalleryViewModel(g.galleryUseCase.get()) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage(pageId) } }
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
                // Declared with the route's own arguments, so `galleryId` is read from the query,
                // and the page shows `Gallery <id>`.
                composable("${GalleryDetailRoute.routeName}/?galleryId={galleryId}", GalleryDetailRoute.arguments.orEmpty()) { Text("Gallery ${it.arguments?.getString("galleryId")}") }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHeroModuleShowsTheSlidesOfTheHeroService() {
        showPage()
        // The hero service's slides are calls to action: the first one shows its title and subtitle.
        awaitText("Next match: Club vs Rivals")
        awaitText("Saturday 20:00")
    }

    @Test
    fun theLatestNewsModuleShowsTheNewestNewsOfItsPreset() {
        showPage()
        // Its preset asks for two: the newest news is the featured card.
        awaitText("New kit unveiled")
        awaitText("Victory at home")
    }

    @Test
    fun theLatestVideoAndGalleryModulesShowTheNewestOfEach() {
        showPage()
        awaitText("Live: press conference")
        awaitText("New kit launch")
    }

    @Test
    fun aTapOnALatestGalleryOpensTheGalleryRoute() {
        showPage()
        awaitText("New kit launch")
        // The first commit sent the gallery's id to the page route; it opens the gallery detail.
        // The gallery module is the page's first, so its card is on screen.
        compose.onNodeWithText("New kit launch").performClick()
        // The gallery detail destination shows the id that the tap sent.
        awaitText("Gallery gal-3")
    }

    @Test
    fun aScreenReaderReadsALatestGalleryCardByItsTextsAndNotByATestTag() {
        showPage()
        awaitText("New kit launch")
        // A content description is read in place of the node's own texts.
        val read = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.ContentDescription] }
        // Any description ending in "TestTag" fails the test and is listed in the message.
        assertEquals(emptyList<String>(), read.filter { it.endsWith("TestTag") })
    }

    @Test
    fun theTifoModuleShowsItsTitleAndSubtitle() {
        showPage()
        awaitText("Our tifo")
        // The tifo's subtitle is matched in upper case, exactly as it is drawn.
        awaitText("HOLD UP YOUR PHONE")
    }
}
