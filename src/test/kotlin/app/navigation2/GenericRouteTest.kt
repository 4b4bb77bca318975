/*
 * Renders the generic page route through GenericTabContent and checks, by waiting for text, what
 * each page id yields: its modules, a tap into the video route, the error view, and a private
 * page's banner and login prompt. showPage registers factories for the screen's own view model and
 * for the view models of the modules the home page holds, before composing. Its start destination
 * navigates to the page once. A placeholder video route prints its videoId, so leaving the page
 * can be observed as on-screen text.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.material3.Text
import app.navigation4.NavRoute.VideoRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.allnews.AllNewsViewModel
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.consents2.GetTabsCategoriesUseCase
import app.consents2.UseCaseHolder
import app.navigation.navigateToPage
import app.navigation4.NavRoute.GenericRoute
import app.repositories.BrandingsRepository
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.NewsRepository
import app.repositories.PageRepository
import app.repositories.VideoRepository
import app.session.Session
import app.ui.generic.GenericScreenViewModel
import app.video.allvideos.AllVideosViewModel
import app.video.usecase.GetPagedVideosByCategory
import content.awaitMain
import domain.usecases.GetPageUseCase
import news.NewsRepositoryHolder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page route `generic/{pageId}?{tabBar}`: GenericTabContent draws the page the backend gives, module by module. */
@RunWith(RobolectricTestRunner::class)
class GenericRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * Must be called once per test, before any wait, because the factory map is read as the page
     * and its modules compose.
     */
    private fun showPage(pageId: String) {
        val session = Session(testConfig("guest"))
        val categories = CategoryRepository(stub.config, stub.api(), stub.api())
        // Only the module view models listed here can be created; a page whose modules need
        // another one has no factory for it.
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            AllNewsViewModel::class.java to { _ ->
                AllNewsViewModel(UseCaseHolder(categories), GetTabsCategoriesUseCase(categories), NewsRepositoryHolder(NewsRepository(stub.config, stub.api())))
            },
            AllVideosViewModel::class.java to { _ ->
                AllVideosViewModel(GetTabsCategoriesUseCase(categories), GetPagedVideosByCategory(VideoRepository(stub.config, stub.api())))
            },
            // The home page's hero module (content area).
            hero.ui.HeroViewModel::class.java to { _ ->
                hero.ui.HeroViewModel(app.hero.domain.GetHeroConfigUseCase(app.repositories.HeroRepository(stub.config, stub.api())), session)
            },
            // and its games module (matches area)
            ui.games.GamesViewModel::class.java to { _ -> ui.games.GamesViewModel(games.GetGamesByModuleUseCase(app.repositories.FootballRepository(stub.config, stub.api()))) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // Navigation runs from an effect keyed on Unit, so it happens once after the start
                // entry composes.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage(pageId) } }
                // The pattern must match what navigateToPage builds, including the optional tabBar
                // query, or the navigation finds no destination.
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
                // The placeholder renders "Video <id>", so a tap in the videos module can be
                // checked by text alone.
                composable("${VideoRoute.routeName}/?videoId={videoId}", VideoRoute.arguments.orEmpty()) { Text("Video ${it.arguments?.getString("videoId")}") }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun thePageOfTheRouteShowsItsNewsModule() {
        showPage("page-home")
        // The home page's LIST_NEWS module lists the news of its category.
        awaitText("Victory at home")
    }

    @Test
    fun thePagesVideosModuleListsItsVideosAndATapOpensTheVideoRoute() {
        showPage("page-home")
        // The home page's LIST_VIDEO module, below its news and games.
        awaitText("Goals of the week")
        // The semantics click action is sent straight to the node, so the item works even if it
        // lies outside the visible area.
        compose.onAllNodesWithText("Goals of the week").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // vid-1 is the id behind "Goals of the week", so this text appears only after navigating
        // to the placeholder video route.
        awaitText("Video vid-1")
    }

    @Test
    fun aPageTheBackendCannotGiveShowsTheErrorViewWithRetry() {
        // The backend has no page with this id, so the screen shows its error view with the "Try
        // again" action.
        showPage("page-missing")
        awaitText("Try again")
    }

    @Test
    fun aPrivatePageAfterItsAccessDateShowsItsModulesWithTheAvailabilityBannerAndTheGuestsLoginPrompt() {
        // stub page `page-season-ticket`: private, open to all after its access date has passed
        showPage("page-season-ticket")
        // All three texts must show together: the page's module content, the availability banner
        // and the login prompt shown to a guest session.
        awaitText("Renewal dates")
        awaitText("Open to every fan since the season ended")
        awaitText("Log in to continue")
    }
}
