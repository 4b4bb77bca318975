package com.weldaria.maker

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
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
import kotlinx.coroutines.Dispatchers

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
internal fun ComposeTestRule.startApp(link: String?, onScreen: (MainActivity) -> Unit) {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    link?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
    ActivityScenario.launch<MainActivity>(intent).use { scenario ->
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        idleUntil { activity.appViewModel.stateCurrent.value }
        awaitText("I accept the privacy policy")
        onNode(isToggleable()).performClick()
        awaitText("Skip")
        onNodeWithText("Skip").performClick()
        onScreen(activity)
    }
}

internal fun ComposeTestRule.shown(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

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
