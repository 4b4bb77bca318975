/*
 * Draws LoginScreenDsp with Compose under Robolectric and drives its WebView client by hand.
 * open() stores the sign-in address in preferences, builds the view model, sets the content and
 * checks that the WebView loaded the resolved address. The tests then hand the client a maker link
 * request, wait for the view model's privacyPolicy state to change, and check the policy dialog,
 * its OK button and the loading spinner in the semantics tree. The rule chain starts the backend
 * first, then the activity registration, then the compose rule.
 */
package app.login.dsp

import analytics.DataLayerTracker
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.weldaria.maker.redirectRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.SubscriberDetails
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Language
import app.session.Session
import either.Either
import football.registerComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route `loginDsp`: the web view opens the sign-in page, and its policy link loads the privacy policy (the sign-in itself: the started app's SignedIn tests). */
@RunWith(RobolectricTestRunner::class)
class LoginScreenDspTest {
    /**
     * Not annotated as a rule: it runs as the outer link of the chain below, so it is applied once
     * and before the others.
     */
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * Depth-first search of the view tree for the first WebView, visiting children in index order;
     * null when there is none.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private val app by lazy { LoginFixtures(stub) }

    /**
     * Polls done for up to 20 s, running queued main-looper tasks each pass and sleeping 10 ms;
     * check throws "timed out" at the deadline.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Draws the screen on the stored sign-in address; returns its view model and web view. */
    private fun open(): Pair<LoginScreenDspViewModel, WebView> {
        // The guest row stores policy version 2.1.
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        val loginUrl = runBlocking { (GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp() as Either.Right).value.url }
        // The screen's start address is expected to come from the FAN_LOGIN_URL preference, so it
        // is written before setContent.
        runBlocking { app.preferences.putString("FAN_LOGIN_URL", loginUrl) }
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            guest = SubscriberDetails("guest-1", "", 1, 2, "", "", true, true, "es", 0)
        }
        val vm = LoginScreenDspViewModel(
            session, app.preferences, GetLocalGuestUseCase(app.guest), GetTokenUserDspUseCase(app.profiles),
            LogoutUseCase(app.profiles), FanMeUserRepositoryHolder(app.profiles), Language(id = "lang-es", code = "es"),
            GetShowPrivacyPolicyDsp(app.privacy), GetPrivacyPolicyDspUseCase(app.privacy),
            PostAssociateGuestFanUseCase(NotificationsRepository(stub.config, stub.api())),
            LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest),
        )
        compose.setContent {
            LoginScreenDsp(vm, rememberScaffoldState(), DataLayerTracker(), onClose = {}, onConfirmedCoroutine = {})
        }
        // Lets composition and the WebView's first load run before the view tree is searched.
        compose.waitForIdle()
        val webView = find(compose.activity.window.decorView)!!
        // The WebView loads the address after resolveUrl has filled its placeholders, not the raw
        // stored one.
        assertEquals(vm.resolveUrl(loginUrl), shadowOf(webView).lastLoadedUrl)
        return vm to webView
    }

    @Test
    fun thePolicyLinkLoadsThePrivacyPolicyIntoTheDialog() {
        val (vm, webView) = open()
        // The WebView and its client are touched on the UI thread.
        compose.runOnUiThread {
            // A true return means the client handles the maker link itself, so the WebView does
            // not load it.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirectRequest(Uri.parse("maker://politica-privacidad"))))
        }
        // privacyPolicy is Right(null) until the policy request answers; any other value ends the
        // wait.
        awaitMain { vm.privacyPolicyState.value.privacyPolicy != Either.Right(null) }
        val text = "<h1>Privacy policy</h1><p>We keep your data safe.</p>"
        // The dialog's text node holds the policy markup as it is, tags included, so the match
        // uses the full string.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun confirmingThePrivacyPolicyDialogClosesIt() {
        val (vm, webView) = open()
        compose.runOnUiThread {
            // Same hand-over as above, without checking the return value.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirectRequest(Uri.parse("maker://politica-privacidad")))
        }
        awaitMain { vm.privacyPolicyState.value.privacyPolicy != Either.Right(null) }
        val text = "<h1>Privacy policy</h1><p>We keep your data safe.</p>"
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // After OK, no node with the policy text remains, so the dialog is gone.
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText(text).assertCountEquals(0)
    }

    @Test
    fun thePolicyLinkTheWebViewHandsOverLeavesNoSpinnerBehind() {
        val (vm, webView) = open()
        val client = shadowOf(webView).webViewClient
        // Progress indicators expose ProgressBarRangeInfo in their semantics, so this matches any
        // spinner on screen.
        val spinner = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
        // The sign-in page has finished loading, so its spinner goes.
        compose.runOnUiThread { client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl) }
        compose.waitForIdle()
        // The spinner is gone once the sign-in page has finished loading.
        compose.onAllNodes(spinner).assertCountEquals(0)
        compose.runOnUiThread {
            assertTrue(client.shouldOverrideUrlLoading(webView, redirectRequest(Uri.parse("maker://politica-privacidad"))))
        }
        // The policy has loaded; the check below shows the link hand-over brought back no spinner.
        awaitMain { vm.privacyPolicyState.value.privacyPolicy != Either.Right(null) }
        compose.waitForIdle()
        compose.onAllNodes(spinner).assertCountEquals(0)
    }
}
