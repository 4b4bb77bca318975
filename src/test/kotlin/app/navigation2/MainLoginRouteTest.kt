package app.navigation2

import analytics.DataLayerTracker
import android.net.Uri
import android.os.Looper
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
import app.auth.dsp.FanMeUserRepositoryHolder
import app.auth.dsp.GetPrivacyPolicyDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GetTokenUserDspUseCase
import app.authentication.LoginFixtures
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.db.entity.GuestTable
import app.guest.GetLocalGuestUseCase
import app.login.dsp.LoginScreenDspViewModel
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.SubscriberDetails
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Language
import app.session.Session
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route `loginDsp` of the main graph (MainLoginContent): a confirmed sign-in pops the login off the stack. */
@RunWith(RobolectricTestRunner::class)
class MainLoginRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    private val app by lazy { LoginFixtures(stub) }
    private lateinit var navController: NavHostController

    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aConfirmedSignInPopsTheLogin() {
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        val loginUrl = runBlocking { (GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp() as Either.Right).value.url }
        runBlocking { app.preferences.putString("FAN_LOGIN_URL", loginUrl) }
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            guest = SubscriberDetails("guest-1", "", 1, 2, "", "", true, true, "es", 0)
        }
        RouteHostActivity.viewModels = mapOf(
            LoginScreenDspViewModel::class.java to { _ ->
                LoginScreenDspViewModel(
                    session, app.preferences, GetLocalGuestUseCase(app.guest), GetTokenUserDspUseCase(app.profiles),
                    LogoutUseCase(app.profiles), FanMeUserRepositoryHolder(app.profiles), Language(id = "lang-es", code = "es"),
                    GetShowPrivacyPolicyDsp(app.privacy), GetPrivacyPolicyDspUseCase(app.privacy),
                    PostAssociateGuestFanUseCase(NotificationsRepository(stub.config, stub.api())),
                    LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest),
                )
            },
        )
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "profile") {
                composable("profile") {}
                composable("loginDsp/{isDeleteAccount}") {
                    MainLoginContent(scaffoldState, navController, DataLayerTracker())(this, it)
                }
            }
        }
        compose.runOnUiThread { navController.navigate("loginDsp/false") }
        compose.waitUntil(10_000) { find(compose.activity.window.decorView) != null }
        val webView = find(compose.activity.window.decorView)!!
        val redirect = Uri.parse(app.signInRedirect(shadowOf(webView).lastLoadedUrl))
        compose.runOnUiThread { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(redirect)) }
        // The token exchange runs off the main thread; its result lands on the main looper.
        val deadline = System.currentTimeMillis() + 20_000
        while (navController.currentDestination?.route != "profile") {
            check(System.currentTimeMillis() < deadline) { "the login stayed on the stack" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }
}
