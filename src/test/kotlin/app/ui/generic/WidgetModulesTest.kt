/*
 * Renders stub pages of widget modules through the generic page route and checks what each widget
 * shows and where its taps lead. showPage registers factories for the page view model and every
 * view model the widgets need. These include the home page's hero and games, so the call to action
 * and the menu can open that page. showPage then sets the login manager's verified flag and hosts
 * a NavHost that navigates straight to the given page. Modules load asynchronously, so tests wait
 * with awaitText or awaitDescription, and absence checks first wait for other content to appear.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.allnews.AllNewsViewModel
import app.banner.BannerViewModel
import app.banner.domain.GetBannerUseCase
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.consents2.GetTabsCategoriesUseCase
import app.consents2.UseCaseHolder
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.repositories.BannerRepository
import app.repositories.BrandingsRepository
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.NewsRepository
import app.repositories.PageRepository
import app.repositories.VideoRepository
import app.session.Session
import app.video.allvideos.AllVideosViewModel
import app.video.usecase.GetPagedVideosByCategory
import content.awaitMain
import domain.usecases.GetPageUseCase
import news.NewsRepositoryHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.audioplayer.WidgetAudioPlayerViewModel

/** The widget modules of a page (stub page `page-widgets`), drawn through the page route as the app does. */
@RunWith(RobolectricTestRunner::class)
class WidgetModulesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The stub backend wraps the activity registration, which wraps the compose rule, so both are
     * ready before the activity is launched.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPage(pageId: String, logInVerified: Boolean = false) {
        // The user's country, which the app's start sets; the banner is asked for in it.
        val session = Session(testConfig("guest")).apply { isoCode = "ES" }
        // One category repository feeds both the news and the video tab use cases; it takes the
        // stub's api twice.
        val categories = CategoryRepository(stub.config, stub.api(), stub.api())
        // Assigned before setContent so the factories are in place when the route composes. The
        // page and audio-player factories use the saved state handle and the rest ignore it.
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            WidgetAudioPlayerViewModel::class.java to { handle -> WidgetAudioPlayerViewModel(handle) },
            BannerViewModel::class.java to { _ -> BannerViewModel(session, GetBannerUseCase(BannerRepository(stub.config, stub.api()))) },
            AllNewsViewModel::class.java to { _ ->
                AllNewsViewModel(UseCaseHolder(categories), GetTabsCategoriesUseCase(categories), NewsRepositoryHolder(NewsRepository(stub.config, stub.api())))
            },
            AllVideosViewModel::class.java to { _ ->
                AllVideosViewModel(GetTabsCategoriesUseCase(categories), GetPagedVideosByCategory(VideoRepository(stub.config, stub.api())))
            },
            // the home page's hero and games modules, which the call to action opens
            hero.ui.HeroViewModel::class.java to { _ ->
                hero.ui.HeroViewModel(app.hero.domain.GetHeroConfigUseCase(app.repositories.HeroRepository(stub.config, stub.api())), session)
            },
            ui.games.GamesViewModel::class.java to { _ -> ui.games.GamesViewModel(games.GetGamesByModuleUseCase(app.repositories.FootballRepository(stub.config, stub.api()))) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        // Set before the content is composed, so the page is drawn with this flag from the start.
        loginManager.isLogInVerified = logInVerified
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // Navigation happens once, from the start destination's first composition.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage(pageId) } }
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Works like awaitText but matches content descriptions, for media nodes that carry no text.
     */
    private fun awaitDescription(text: String) =
        awaitMain { compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theTitleSubtitleAndTextWidgetsShowTheModulesContent() {
        showPage("page-widgets")
        awaitText("Club history")
        awaitText("Since 1902")
        // The text widget's content is rich text: its tags are drawn as styles.
        awaitText("The club was founded by railway workers.")
    }

    @Test
    fun eachAudioWidgetDesignShowsItsHeaderWithThePlayer() {
        // stub page `page-audio`: design A the title and subtitle over the player, design B the image and title beside it
        showPage("page-audio")
        for (text in listOf("Club anthem", "Sung since 1902", "Club podcast")) awaitText(text)
        // Exactly two play buttons, one player for each design.
        awaitMain { compose.onAllNodesWithContentDescription("audio play button").fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun theImageAndVideoWidgetsShowTheirMedia() {
        showPage("page-widgets")
        // The image widget is found by its content description, the video widget by its title
        // text.
        awaitDescription("The stadium at night")
        awaitText("Season review")
    }

    @Test
    fun theCallToActionOpensThePageItsButtonNames() {
        showPage("page-widgets")
        awaitText("Become a member")
        // performScrollTo runs first because the button may sit below the visible part of the
        // page. "Victory at home" is a text from the home page's modules.
        compose.onNodeWithText("See the home page").performScrollTo().performClick()
        awaitText("Victory at home")
    }

    @Test
    fun theAudioWidgetShowsItsPlayer() {
        showPage("page-widgets")
        awaitDescription("audio play button")
    }

    @Test
    fun theSignInWidgetInvitesAGuestToLogIn() {
        showPage("page-widgets")
        awaitText("Members see more")
        awaitText("Sign in now")
    }

    @Test
    fun aVerifiedUserIsNotInvitedToSignIn() {
        showPage("page-widgets", logInVerified = true)
        // Waits for page content first, so an unloaded page cannot pass the absence check below.
        // waitForIdle then lets the remaining modules settle.
        awaitText("Club history")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Members see more").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theAdSlotShowsAPlaceholder() {
        showPage("page-widgets")
        awaitText("Advertisement")
    }

    @Test
    fun theBannerOfThePresetOpensItsLink() {
        showPage("page-widgets")
        // The banner is the one clickable image with no text of its own.
        val banner = SemanticsMatcher("banner image") {
            // Clickable, with no text, and with the content description compared below; the three
            // checks together single out the banner.
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }
        // Waits for the banner before calling onNode, which fails unless exactly one node matches.
        awaitMain { compose.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(banner).performScrollTo().performClick()
        // The link leaves the app: Robolectric records the started activity, whose data string is
        // the banner's address.
        assertEquals("https://club.example/members-day", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun theMenuOpensThePageOfTheTappedEntry() {
        showPage("page-widgets")
        // Waits for the Widgets text, a sign the page is drawn, before the chip is looked up.
        awaitText("Widgets")
        // The chip's own click action (the chip sits in a horizontally scrolled row).
        compose.onNodeWithText("Home page").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // A text from the home page's modules, shown once the tapped entry has navigated there.
        awaitText("Victory at home")
    }
}
