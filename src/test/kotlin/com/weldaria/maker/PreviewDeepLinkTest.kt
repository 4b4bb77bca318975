/*
 * Each test starts the app on a preview link and waits until a given text shows in a node that has
 * a dialog among its ancestors. The two links differ only in their hash, and the text expected in
 * the dialog differs with it.
 */
package com.weldaria.maker

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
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
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private fun startOn(link: String, onScreen: () -> Unit) = compose.startApp(link) { onScreen() }

    /**
     * Only nodes under a dialog count, so the same text on the main graph behind it cannot satisfy
     * the wait.
     */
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
