package com.weldaria.maker

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di2.idleUntil
import app.repositories.ClubBackendRule
import content.awaitMain
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A PREVIEW deep link (`…/preview?id=&hash=`) opens the page preview over the main graph. */
@RunWith(RobolectricTestRunner::class)
class PreviewDeepLinkTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    /** Starts the app on [link] and goes through the first run's policy and notifications steps into the main graph. */
    private fun startOn(link: String, onScreen: () -> Unit) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            idleUntil { activity.appViewModel.stateCurrent.value }
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("I accept the privacy policy")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(isToggleable()).performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Skip")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Skip").performClick()
            onScreen()
        }
    }

    private fun awaitInDialog(text: String) =
        awaitMain { compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aPreviewLinkShowsTheHiddenPagesModulesInTheDialog() = startOn("https://app.example.org/preview?id=page-draft&hash=preview-123") {
        // the draft page's video module lists its videos inside the preview dialog
        awaitInDialog("Goals of the week")
    }

    @Test
    fun anExpiredPreviewCodeIsToldApartFromOtherErrors() = startOn("https://app.example.org/preview?id=page-draft&hash=preview-old") {
        awaitInDialog("Code expired")
    }
}
