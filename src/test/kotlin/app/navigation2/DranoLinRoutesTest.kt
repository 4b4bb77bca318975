/*
 * Tests the DranoLin sign-in and account-portal routes under Robolectric with a signed-in fan.
 * show registers a DranoLinAccountViewModel factory built over DranoLinRepository, composes both
 * routes in a NavHost and navigates to the requested start route on the UI thread. The portal's
 * page changes are simulated by handing synthetic requests to the found WebView's client through
 * shouldOverrideUrlLoading. The tests then assert on the client's answer, the session, the view
 * model's state, the back stack or the web view's last loaded URL. CountingWebView, installed as a
 * Robolectric shadow for one test, counts WebView constructions so a recomposition can be shown to
 * reuse the existing view.
 */
package app.navigation2

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import analytics.DataLayerTracker
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.navigation4.NavRoute.DranoLinWebViewRoute
import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import app.repositories.ClubBackendRule
import app.repositories.DranoLinRepository
import app.session.Language
import app.session.Session
import content.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import usecase.dranolin.GetUserDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase
import ve.DranoLinAccountViewModel

/**
 * The DranoLin routes as createMainNavigation registers them for LoginAlliance: the sign-in step
 * `signInDranoLin` and the account portal `dranoLinWebViewScreen/{destinationUrl}`, whose web-view
 * client is driven with the portal's pages (the stand-in's `dranolin-portal`).
 */
@RunWith(RobolectricTestRunner::class)
class DranoLinRoutesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    /**
     * Lazy, so the fixtures and the portal address are built on first use inside a test, after the
     * rule chain has started the backend, and not when the class is constructed.
     */
    private val app by lazy { LoginFixtures(stub) }
    private val portal by lazy { "${stub.backend.baseUrl}dranolin-portal" }
    private lateinit var navController: NavHostController
    /**
     * Set by the factory's also when the portal screen first asks for its view model; tests read
     * it only after show.
     */
    private lateinit var viewModel: DranoLinAccountViewModel

    /** A fan signed in to DranoLin with a live token of the stand-in. */
    private fun signedIn() = Session(testConfig(LoginManager.LOGIN_ALLIANCE).copy(baseUrl = portal)).apply {
        // The fan starts as fan-1 with the name "Old", so the profile test can see the name
        // replaced after the portal reports a change.
        user = ContactInfo("fan-1", "old@example.org", "", "Old", "Name", "", "", "", "", "", "", "", "", "", "", "",
            false, emptyList(), "fan", null)
        // Issues a code for fan-1 and exchanges it for an access/refresh pair; !! fails the test
        // at once if the exchange yields null.
        val (access, refresh) = stub.backend.tokens.exchange(stub.backend.tokens.issueCode("fan-1"))!!
        sessionData = SessionData(access, refresh)
    }

    private fun show(session: Session, start: String) {
        // Built per call so the repository uses the current fixtures; the factory closes over this
        // session so tests can inspect the same object afterwards.
        val drano = DranoLinRepository(stub.config, stub.api(), app.preferences, app.guest, app.fan, app.auth)
        RouteHostActivity.viewModels = mapOf(DranoLinAccountViewModel::class.java to { handle ->
            DranoLinAccountViewModel(handle, session, LogoutUseCase(app.profiles), SingleSignOutUserDranoLinUseCase(drano),
                GetUserDranoLinUseCase(drano), Language(code = "es")).also { viewModel = it }
        })
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                composable("start") {}
                // The screen functions return a composable taking the destination scope and the
                // back stack entry, which is why each is invoked with (this, it).
                composable("signInDranoLin", emptyList()) {
                    SignInDranoLinScreen(scaffoldState, navController, DataLayerTracker())(this, it)
                }
                // orEmpty lets the route register with no argument list if DranoLinWebViewRoute
                // declares none.
                composable("${DranoLinWebViewRoute.routeName}/{destinationUrl}", DranoLinWebViewRoute.arguments.orEmpty()) {
                    DranoLinWebViewContent(scaffoldState, navController, DataLayerTracker())(this, it)
                }
            }
        }
        // navigate must run on the UI thread; waitForIdle then lets the route compose and the web
        // view load its first page before the test asserts on lastLoadedUrl.
        compose.runOnUiThread { navController.navigate(start) }
        compose.waitForIdle()
    }

    /** Runs the main looper and the composition until the condition holds. */
    private fun until(condition: () -> Boolean) = awaitMain {
        // Settling the composition on each poll lets recompositions caused by view-model state run
        // before the condition is checked.
        compose.waitForIdle()
        condition()
    }

    /**
     * Depth-first search that returns the first WebView in the view tree, or null when the tree
     * has none.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /**
     * The !! throws if the portal screen has not put a WebView into the window.
     */
    private val webView get() = find(compose.activity.window.decorView)!!

    /** What the web view's client answers when the portal navigates to url (true: the app took it). */
    private fun portalGoesTo(url: String): Boolean {
        // Simulates a main-frame GET redirect with no user gesture, the shape of a navigation the
        // portal makes by itself.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        var taken = false
        // runOnUiThread blocks until the block has run, so taken holds the client's answer on
        // return; false means the web view would load the URL itself.
        compose.runOnUiThread { taken = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request) }
        return taken
    }

    /** The portal's logout, then its login page: the app signs the fan out and closes the portal. */
    @Test
    fun aLogoutInThePortalSignsTheFanOutOfTheApp() {
        val session = signedIn()
        show(session, "${DranoLinWebViewRoute.routeName}/profile")
        // The "profile" destination opens the portal's profile page with an empty clubId and
        // lang=es, taken from the view model's Language("es").
        assertEquals("$portal/Dashboard/Profile?clubId=&lang=es", shadowOf(webView).lastLoadedUrl)
        // The logout page alone is left to the web view; only the login page that follows is taken
        // by the app, which signs out and pops the portal.
        assertFalse(portalGoesTo("$portal/Dashboard/Logout"))
        assertTrue(portalGoesTo("$portal/Auth/Login"))
        until { navController.currentDestination?.route == "start" }
        assertNull(session.user)
        assertNull(session.sessionData)
    }

    /** The portal's saved profile: the fan is read again; a 400 error right after reloads the profile page once. */
    @Test
    fun aProfileChangedInThePortalIsReadIntoTheSession() {
        val session = signedIn()
        show(session, "${DranoLinWebViewRoute.routeName}/profile")
        assertFalse(portalGoesTo("$portal/Dashboard/Profile?status=profileChanged"))
        // The profile is read again asynchronously, so the test waits for the flag before checking
        // the fan's new name and email.
        until { viewModel.profileChanged.value }
        assertEquals("Ana", session.user?.name)
        assertEquals("ana@example.org", session.user?.email)
        // Loading a blank page first makes the reload after the 400 error observable through
        // lastLoadedUrl.
        compose.runOnUiThread { webView.loadUrl("about:blank") }
        // The first 400 error after a profile change is taken and reloads the profile page; the
        // second is not taken, so the reload happens only once.
        assertTrue(portalGoesTo("$portal/Error?key=400"))
        assertEquals("$portal/Dashboard/Profile?clubId=&lang=es", shadowOf(webView).lastLoadedUrl)
        assertFalse(portalGoesTo("$portal/Error?key=400"))
    }

    /** Slip mended: the screen made a new WebView on every recomposition. */
    @Test
    @Config(shadows = [CountingWebView::class])
    fun aRecompositionMakesNoNewWebView() {
        show(signedIn(), "${DranoLinWebViewRoute.routeName}/profile")
        // made is a counter shared across tests, so the test compares it before and after, not
        // against a fixed number.
        val made = CountingWebView.made
        assertTrue(made >= 1)
        // Changing view-model state that the screen reads forces it to recompose without leaving
        // the route.
        compose.runOnUiThread { viewModel.emptyFieldError.value = true }
        compose.waitForIdle()
        assertEquals(made, CountingWebView.made)
    }
}

/** Counts the WebViews made: each one's constructor asks for its provider once. */
@Implements(WebView::class)
class CountingWebView : ShadowWebView() {
    @Implementation
    override fun ensureProviderCreated() {
        // Called from each WebView's construction, so each increment is one new WebView.
        made++
        super.ensureProviderCreated()
    }

    companion object {
        var made = 0
    }
}
