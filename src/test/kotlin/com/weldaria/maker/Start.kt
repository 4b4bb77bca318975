package com.weldaria.maker

import android.view.View
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.di2.idleUntil
import content.awaitMain
import com.google.firebase.remoteconfig.RemoteConfigServer
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.repositories.ClubBackendRule
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see the README): starts the club backend stand-in, gives the app its
 * settings, launches the real MainActivity under Robolectric (with the deep link in
 * maker.start.link, if any), taps what maker.start.taps names (comma-separated, \, for a comma, in
 * order: a text, the first clickable, else the first node, where several show it; toggle:TEXT, the switch
 * or checkbox beside a text; beside:TEXT, the clickable nearest a text; type:LABEL=TEXT, types
 * into the field with that label; desc:DESCRIPTION, a control by its content description), signs the
 * account maker.start.account in at the sign-in page a login web view shows, then prints the texts on
 * screen and saves a screenshot of it as a PNG (maker.start.screenshot, by default target/start.png).
 * Its name matches no test pattern, so it runs only when asked for (mvn test -Dtest=Start ...).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: Robolectric's default is smaller than any
class Start {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun firebaseSettings() {
            // values published on Remote Config's server side before the app starts (KEY=value, comma-separated)
            System.getProperty("maker.start.remoteConfig")?.takeIf { it.isNotEmpty() }?.let { values ->
                RemoteConfigServer.publish(values.split(",").associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() })
            }
            System.setProperty("maker.firebase.applicationId", System.getProperty("maker.firebase.applicationId") ?: "1:1:android:1")
            System.setProperty("maker.firebase.projectId", System.getProperty("maker.firebase.projectId") ?: "club")
            System.setProperty("maker.firebase.apiKey", System.getProperty("maker.firebase.apiKey") ?: "key")
        }
    }

    @Test
    fun start() {
        val keys = stub.backend.keys
        mapOf(
            "subscriptionKey" to keys.subscriptionKey, "genericSubscriptionKey" to keys.genericSubscriptionKey,
            "xTenantAppKey" to keys.xTenantAppKey, "authorizationHeader" to keys.authorizationHeader,
            "clubIdDranoLin" to keys.clubIdDranoLin, "clubUrlEnvironmentDranoLin" to keys.clubUrlEnvironmentDranoLin,
            "tenantIdDranoLin" to keys.tenantIdDranoLin, "tenantKeyDranoLin" to keys.tenantKeyDranoLin,
            "tenantSecretDranoLin" to keys.tenantSecretDranoLin, "baseUrlDranoLin" to "${stub.backend.baseUrl}dranolin-portal",
        ).forEach { (name, value) -> if (System.getProperty("maker.$name") == null) System.setProperty("maker.$name", value) }

        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("maker.start.link")?.takeIf { it.isNotEmpty() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            // the init graph opens once the set-up, whose steps resume on the main looper, has finished
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            idleUntil { activity.appViewModel.stateCurrent.value }
            compose.waitForIdle()
            // the sign-in page's part: a login web view at the stand-in's sign-in page signs the account in
            val account = System.getProperty("maker.start.account")?.takeIf { it.isNotEmpty() }
            val signedIn = HashSet<WebView>()
            fun signInIfShown() {
                val page = signInPage(activity)?.takeIf { account != null && signedIn.add(it) } ?: return
                println("sign in: $account")
                compose.signInAt(page, account)
                awaitMain { compose.waitForIdle(); signInPage(activity) == null }
            }
            // \, is a comma inside a tap
            System.getProperty("maker.start.taps").orEmpty().split(Regex("(?<!\\\\),")).map { it.replace("\\,", ",").trim() }.filter { it.isNotEmpty() }.forEach {
                println("tap: $it")
                val (form, target) = if (":" in it) it.substringBefore(":") to it.substringAfter(":") else "" to it
                // the control each form needs; the text forms take a clickable that shows the text where one does
                val nodes = when (form) {
                    "toggle" -> isToggleable()
                    "beside" -> hasClickAction()
                    "type" -> hasSetTextAction() and hasText(target.substringBefore("="))
                    "desc" -> hasContentDescription(target)
                    else -> hasText(target)
                }
                compose.awaitOnClock {
                    signInIfShown()
                    compose.onAllNodes(nodes).fetchSemanticsNodes().isNotEmpty() && (form !in setOf("toggle", "beside") || compose.shown(target))
                }
                val node = when {
                    form == "toggle" || form == "beside" -> compose.nearest(target, nodes)
                    compose.onAllNodes(nodes and hasClickAction()).fetchSemanticsNodes().isNotEmpty() -> compose.onAllNodes(nodes and hasClickAction()).onFirst()
                    else -> compose.onAllNodes(nodes).onFirst()
                }
                // as a person would, it scrolls to what lies below the fold first (a node in no scrolling list cannot)
                runCatching { node.performScrollTo() }
                if (form == "type") node.performTextInput(target.substringAfter("=")) else node.performClick()
                compose.waitForIdle()
                // a tap that opened the login (its page shows within 5 s): the page signs in, and the login closes
                if (account != null) idleUntil { compose.waitForIdle(); signInPage(activity) != null }
                signInIfShown()
            }
            // the screen as it stands a moment later, with what shows after a delay (a list revealed after a second)
            var ticks = 0
            compose.awaitOnClock { ++ticks > 30 }
            val roots = compose.onAllNodes(isRoot())
            println("--- on screen ---")
            roots.fetchSemanticsNodes(atLeastOneRootRequired = true).forEach { printTexts(it) }
            val screenshot = File(System.getProperty("maker.start.screenshot") ?: "target/start.png")
            scenario.onActivity {
                val view = it.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                // every window's root view, the Activity's first, then its dialogs, each at its place on screen
                val windows = Class.forName("android.view.WindowManagerGlobal")
                    .let { global -> global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) }
                val canvas = Canvas(bitmap)
                (windows as List<*>).filterIsInstance<View>().forEach { root ->
                    val place = IntArray(2).also { at -> root.getLocationOnScreen(at) }
                    canvas.save()
                    canvas.translate(place[0].toFloat(), place[1].toFloat())
                    root.draw(canvas)
                    canvas.restore()
                }
                FileOutputStream(screenshot).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            }
            println("screenshot: ${screenshot.absolutePath}")
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
