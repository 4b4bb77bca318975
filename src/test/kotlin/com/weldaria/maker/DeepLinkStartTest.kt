/*
 * Starts the app once per deep-link kind and waits for text that only the target screen shows. A
 * backend stub rule runs around the compose start rule, and the class-wide settings come from
 * MainActivityTest. startOn hands the link to the start rule and runs each check with the started
 * MainActivity.
 */
package com.weldaria.maker

import android.app.Application
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.repositories.ClubBackendRule
import content.awaitMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each deep-link type the main scaffold dispatches, from the intent MainActivity starts with to the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkStartTest {
    /**
     * Order 0 makes this the outer rule, so the stub backend is up before the app starts and goes
     * down only after the app has stopped.
     */
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        // Uses MainActivityTest's setup and cleanup for the whole class.
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    /**
     * Each test's body is the onScreen check, run once the app has started on the link.
     */
    private fun startOn(link: String, onScreen: (MainActivity) -> Unit) = compose.startApp(link, onScreen = onScreen)
    private fun awaitText(text: String) = compose.awaitText(text)

    @Test
    fun aGamesLinkOpensTheMatchPage() = startOn("https://app.example.org/games?id=game-1") {
        awaitText("Full time")
        awaitText("12' Goal Carl Striker")
    }

    @Test
    fun aLineupsLinkOpensTheMatchOnItsLineups() = startOn("https://app.example.org/games/lineups?id=game-1") {
        awaitText("1 Alex Keeper")
    }

    @Test
    fun aVideosLinkOpensTheVideo() = startOn("https://app.example.org/videos?id=vid-3") {
        awaitText("Live: press conference")
    }

    @Test
    fun aGalleriesLinkOpensTheGallery() = startOn("https://app.example.org/galleries?id=gal-1") {
        awaitText("Matchday in pictures")
    }

    @Test
    fun aPageLinkOpensThePageWithItsTopBarWhoseBackLeadsHome() = startOn("https://app.example.org/page?id=page-widgets") {
        awaitText("Club history")
        // navigateToPage opens the page with tabBar set: its top bar offers back, to the home page
        compose.onNodeWithContentDescription("back").performClick()
        awaitText("Victory at home")
        assertEquals(false, compose.shown("Club history"))
    }

    @Test
    fun aUniversalLinkOpensTheContentAtThatWebAddress() = startOn("https://club.example.org/news/news-2") {
        // the link generator turns the news item's web address into its app link
        awaitText("Academy reaches the final")
    }

    @Test
    fun aPredictionsLinkOpensTheFansPredictions() = startOn("https://app.example.org/predictions") {
        awaitText("legal conditions")
    }

    @Test
    fun aLinkLinkOpensItsUrlOutsideTheApp() = startOn("https://app.example.org/link?url=https%3A%2F%2Fshop.example.org%2Fkits") { activity ->
        awaitText("Victory at home")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // The outside start may be recorded on the activity or on the application, so both are
        // checked until one of them has it.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null || app.peekNextStartedActivity() != null }
        // The url parameter arrives percent-decoded as the started intent's data; the activity's
        // record is read first, and nextStartedActivity takes the entry it returns off the queue.
        assertEquals("https://shop.example.org/kits", (shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity).dataString)
    }
}
