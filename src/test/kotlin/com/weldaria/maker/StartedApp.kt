package com.weldaria.maker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di2.idleUntil
import content.awaitMain
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/**
 * The compose rule of a started app. Its effects run on the main looper, as on Android: under the
 * rule's default they ran at once, so the recreated nav bar's first-selection effect ran before the
 * main NavHost had its graph, and a coroutine could resume a recomposition on an OkHttp thread.
 */
@OptIn(ExperimentalTestApi::class)
internal fun createStartRule() = createEmptyComposeRule(effectContext = Dispatchers.Main)

/**
 * Starts MainActivity (on [link], if given), goes through the first run's policy and notifications
 * steps into the main graph, then runs [onScreen].
 */
internal fun ComposeTestRule.startApp(
    link: String?,
    notificationsStep: ComposeTestRule.() -> Unit = { awaitText("Skip"); onNodeWithText("Skip").performClick() },
    onScreen: (MainActivity) -> Unit,
) {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    link?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
    ActivityScenario.launch<MainActivity>(intent).use { scenario ->
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        idleUntil { activity.appViewModel.stateCurrent.value }
        awaitText("I accept the privacy policy")
        onNode(isToggleable()).performClick()
        notificationsStep()
        onScreen(activity)
    }
}

/** The web views in [view]'s tree. */
internal fun webViews(view: View): List<WebView> = when (view) {
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The web view of the activity that shows the backend stand-in's sign-in page (DSP and Druid, or DranoLin's portal), if one does. */
internal fun signInPage(activity: Activity): WebView? = webViews(activity.window.decorView).firstOrNull { view ->
    shadowOf(view).lastLoadedUrl?.let { "/signin/authorize" in it || "/Auth/Login" in it } == true
}

/** What the stand-in's sign-in page at [loginUrl] sends the app back to once the fan with [email] (else its first fan) signs in. */
internal fun signInRedirect(loginUrl: String, email: String? = null): String {
    val continueUrl = loginUrl.replace("signin/authorize", "signin/continue").replace("Auth/Login", "Auth/Continue") +
        (email?.let { (if ('?' in loginUrl) "&" else "?") + "email=$it" } ?: "")
    val connection = URL(continueUrl).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    return connection.getHeaderField("Location").also { connection.disconnect() }
}

/**
 * Plays the sign-in page's part, as a WebView would show it: waits for the activity's login web view
 * to load the stand-in's sign-in page, signs [email] in there and hands the stand-in's redirect to the
 * web view's client, as the page's own redirect would.
 */
internal fun ComposeTestRule.signIn(activity: Activity, email: String? = null) {
    var page: WebView? = null
    awaitMain { waitForIdle(); page = signInPage(activity); page != null }
    signInAt(page!!, email)
}

/** Signs [email] in at the sign-in page [webView] shows and hands the stand-in's redirect to its client. */
internal fun ComposeTestRule.signInAt(webView: WebView, email: String?) {
    val redirect = Uri.parse(signInRedirect(shadowOf(webView).lastLoadedUrl, email))
    runOnUiThread { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirectRequest(redirect)) }
}

/** The main frame's request of a page's redirect to [uri], as a web view hands it to its client. */
internal fun redirectRequest(uri: Uri) = object : WebResourceRequest {
    override fun getUrl() = uri
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The toggle (a switch or checkbox) in the row of [text]: the one whose middle is nearest the text's. */
internal fun ComposeTestRule.toggleBeside(text: String) = nearest(text, isToggleable())

/** The node of [kind] beside [text]: the one whose middle is nearest the text's, such as a team's shield above its name. */
internal fun ComposeTestRule.nearest(text: String, kind: SemanticsMatcher): SemanticsNodeInteraction {
    val label = onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.center
    val node = onAllNodes(kind).fetchSemanticsNodes().minBy { (it.boundsInRoot.center - label).getDistance() }
    return onNode(SemanticsMatcher("${kind.description} beside $text") { it.id == node.id })
}

internal fun ComposeTestRule.shown(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

/** Waits for [condition] with the main looper's clock running too, as on a device: for delays and animations on Dispatchers.Main. */
internal fun ComposeTestRule.awaitOnClock(condition: () -> Boolean) = awaitMain {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    mainClock.advanceTimeBy(50)
    condition()
}

/** Waits for [text]; on a timeout the failure lists the texts on screen. */
internal fun ComposeTestRule.awaitText(text: String) {
    try {
        awaitMain { shown(text) }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not on screen: ${screenTexts()}", e)
    }
}

/** The texts on screen, in the order of the semantics trees. */
internal fun ComposeTestRule.screenTexts(): List<String> {
    val texts = ArrayList<String>()
    fun collect(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach { collect(it) }
    }
    onAllNodes(isRoot()).fetchSemanticsNodes().forEach { collect(it) }
    return texts
}
