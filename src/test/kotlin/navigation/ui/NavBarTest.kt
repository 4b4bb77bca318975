/*
 * Hosts MainAppScaffold in RouteHostActivity, with hand-built view models placed in
 * RouteHostActivity.viewModels. The NavHost starts on "loading", and a tracker records each
 * event's label. showScaffold must run before any awaitText, since it installs the view-model map
 * and sets the content. The tests cover the bar's entries and first selection, variant C's order,
 * a news deep link, the login-URL error snackbar and a resume-time move to the consents page.
 */
package navigation.ui

import analytics.DataLayerTracker
import analytics.TrackingTarget
import analytics.keys.ContentKeys
import analytics.keys.TechnicalKeys
import analytics.keys.VideoKeys
import analytics.models.UserAnalytics
import android.os.Bundle
import app.config.PlatformType
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.authentication.testConfig
import app.consents2.CreateGuestUserUseCase
import app.consents2.GetIsLimitAddTrackEnabledChange
import app.navigation2.RouteHostActivity
import app.deeplink.DeepLink
import app.navigation3.NavigationUseCase
import app.navigation4.NavRoute
import app.repositories.ClubBackendRule
import app.repositories.DeeplinkRepository
import app.repositories.NavBarRepository
import app.session.Session
import app.ui.MainAppScaffold
import app.ui.MakerAppScaffoldViewModel
import content.awaitMain
import deeplink.GetDeeplinkGeneratorUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import y9.MoreNavigationViewModel

/**
 * The main scaffold: its bottom bar (the entries the layout service gives, in the config's variant),
 * the deep link it opens once the bar has opened its first tab, and the login-URL error snackbar.
 */
@RunWith(RobolectricTestRunner::class)
class NavBarTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The backend comes up before the activity is registered and before the compose rule launches
     * it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * Captured inside setContent so a test can read the current route after a tap.
     */
    private lateinit var navController: NavHostController
    /**
     * Filled by the tracker target below in event order; a null entry means an event carried no
     * content_eventLabel.
     */
    private val labels = ArrayList<String?>()

    /** A tracker whose one target keeps each event's label. */
    private val tracker = DataLayerTracker().apply {
        technicalKeys = TechnicalKeys(); videoKeys = VideoKeys(); contentKeys = ContentKeys()
        userUpdater = { UserAnalytics() }
        events += object : TrackingTarget {
            override fun splitter() = "_"
            override fun platformType() = PlatformType.FIREBASE
            override fun logEvent(bundle: Bundle, eventName: String) { labels += bundle.getString("content_eventLabel") }
        }
    }

    /** The scaffold over a graph that opens on "loading", with the page route the bar's pages open. */
    private fun showScaffold(
        variant: String?, deeplink: DeepLink? = null, retryLoginUrl: Boolean = false,
        fixtures: LoginFixtures = LoginFixtures(stub), loginType: String = "",
    ) {
        // Only the nav-bar variant differs from the test config: null gives the default bar, and
        // "C" gives the one with home in the middle.
        val config = testConfig(loginType).copy(navBarVariant = variant)
        val manager = LoginManager(config, fixtures.guest)
        // Every run gets a guest NoLogin; only the DSP login type adds a DSP login and marks it
        // verified, which the resume test relies on.
        manager.noLogin = NoLogin(CreateGuestUserUseCase(fixtures.guests), Session(config))
        if (loginType == LoginManager.LOGIN_DSP) {
            manager.loginDsp = fixtures.dsp(manager, Session(config))
            manager.isLogInVerified = true
        }
        // Set before setContent; each entry ignores its argument and builds a fresh view model
        // over the backend rule and the fixtures.
        RouteHostActivity.viewModels = mapOf(
            MakerAppScaffoldViewModel::class.java to { _ ->
                MakerAppScaffoldViewModel(
                    GetDeeplinkGeneratorUseCase(DeeplinkRepository(stub.config, stub.api())),
                    GetIsLimitAddTrackEnabledChange(fixtures.guests), fixtures.preferences, manager,
                )
            },
            MoreNavigationViewModel::class.java to { _ ->
                MoreNavigationViewModel(NavigationUseCase(NavBarRepository(stub.config, stub.api())))
            },
        )
        compose.setContent {
            navController = rememberNavController()
            MainAppScaffold(
                navController = navController, scaffoldState = rememberScaffoldState(), config = config,
                enabled = true, tryGetLoginUrl = mutableStateOf(retryLoginUrl), deeplink = deeplink, arguments = null, telemetry = tracker,
            ) {
                // Starting on "loading" lets the tests see the bar replace it with the home page;
                // each route draws plain text, with its argument appended, for awaitText to find.
                NavHost(navController, startDestination = "loading") {
                    composable("loading") { Text("loading") }
                    composable("generic/{pageId}") { Text("page " + it.arguments?.getString("pageId")) }
                    composable("more") { Text("more tab") }
                    composable("consentsProfile/{isFirstApp}/{adIdChangedEnabled}") { Text("consents " + it.arguments?.getString("adIdChangedEnabled")) }
                    // Uses NavRoute.NewsRoute's argument list, or none if it has no list, so that
                    // newsId is read from the route.
                    composable("news/?newsId={newsId}/?variant={variant}", NavRoute.NewsRoute.arguments.orEmpty()) {
                        Text("news " + it.arguments?.getString("newsId"))
                    }
                }
            }
        }
    }

    /**
     * Polls until at least one node shows the text, so a text drawn more than once does not fail
     * the lookup.
     */
    private fun awaitText(text: String) =
        awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theBarDrawsTheServiceEntriesOpensTheHomePageAndTracksTheTapOnMore() {
        showScaffold(null)
        awaitText("Matches")
        // On entering, the bar selects the home entry: its page opens in the page engine's route.
        awaitText("page page-home")
        compose.onNodeWithText("More").performClick()
        awaitText("more tab")
        assertEquals("more", navController.currentDestination?.route)
        // The first, automatic selection is not tracked; the tap on More is, as the More menu.
        assertEquals(listOf("click-moremenu"), labels)
    }

    @Test
    fun variantCPutsTheHomeEntryInTheMiddleOfAShortBar() {
        // Three entries leave two beside home: the bar used to insert home at index 2 of them.
        showScaffold("C")
        awaitText("More")
        awaitText("page page-home")
        // Takes each label's first match and compares left edges; sorted edges mean Matches, Home
        // and More run left to right, with Home between them.
        val lefts = listOf("Matches", "Home", "More").map {
            compose.onAllNodesWithText(it).fetchSemanticsNodes().first().boundsInRoot.left
        }
        assertEquals(lefts.sorted(), lefts)
    }

    @Test
    fun aNewsDeepLinkOpensTheArticleOnceTheBarHasOpenedItsFirstTab() {
        showScaffold(null, deeplink = DeepLink(id = "news-1", type = DeepLink.DeepLinkType.NEWS))
        awaitText("news news-1")
    }

    @Test
    fun aLoginUrlRetryWithoutOnboardingShowsTheErrorSnackbar() {
        showScaffold(null, retryLoginUrl = true)
        awaitText("Fill in all fields")
    }

    @Test
    fun onResumeAChangedLimitAdTrackingSendsAVerifiedDspGuestToTheConsents() {
        val fixtures = LoginFixtures(stub)
        // Written before the scaffold starts, so the resume check finds the limit-ad-tracking
        // change already flagged.
        runBlocking { fixtures.preferences.putBoolean("IS_LIMIT_ADD_TRACK_ENABLED_CHANGE", true) }
        showScaffold(null, fixtures = fixtures, loginType = LoginManager.LOGIN_DSP)
        // the bar opens its home page (dropping what was above the loading route), then the app goes to the background and back
        awaitText("page page-home")
        // Going down to STARTED and back to RESUMED gives the activity one pause and one resume.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        // "consents true" means the consents route was opened with adIdChangedEnabled set to true.
        awaitText("consents true")
    }
}
