package com.weldaria.maker

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.repositories.ClubBackendRule
import content.awaitMain
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Routes of the main graph as createMainNavigation registers them, reached from the started app by its nav bar, the More tab and page modules. */
@RunWith(RobolectricTestRunner::class)
class MainGraphStartTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private fun awaitText(text: String) = compose.awaitText(text)

    /** Starts the app, opens the nav bar's More tab and taps [item]. */
    private fun fromMore(item: String, onScreen: (MainActivity) -> Unit) = compose.startApp(null) { activity ->
        awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        awaitText(item)
        compose.onAllNodesWithText(item).onFirst().performScrollTo().performClick()
        onScreen(activity)
    }

    @Test
    fun aTopicSwitchedOnInTheFirstRunsNotificationsStepIsSavedAndShownUnderMore() = compose.startApp(null, notificationsStep = {
        // a new install has saved no choices and has no push token: the step lists the topics all the same
        awaitText("Breaking news")
        toggleBeside("News").performClick()
        onNodeWithText("Continue").performClick()
    }) {
        awaitText("Victory at home")
        val device = stub.backend.data.objectOf("settings.devices").values.single() as Map<*, *>
        assertEquals(mapOf("topic-match" to false, "topic-goals" to false, "topic-news" to true), device["topics"])
        compose.onNodeWithText("More").performClick()
        awaitText("Notifications")
        compose.onAllNodesWithText("Notifications").onFirst().performScrollTo().performClick()
        awaitText("Breaking news")
        compose.toggleBeside("News").assertIsOn()
        compose.toggleBeside("Matches").assertIsOff()
    }

    @Test
    fun theNavBarsMatchesTabOpensItsOwnPageAndIsTheOnlyTabSelected() = compose.startApp(null) {
        awaitText("Victory at home")
        compose.onNode(hasText("Matches") and isSelectable()).performClick()
        awaitText("Our games")
        assertFalse(compose.shown("Victory at home"))
        compose.onNode(hasText("Matches") and isSelectable()).assertIsSelected()
        compose.onNode(hasText("Home") and isSelectable()).assertIsNotSelected()
    }

    @Test
    fun theMoreTabsLinkItemOpensItsUrlInTheWebViewRoute() = fromMore("Shop") { activity ->
        awaitMain { compose.waitForIdle(); webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl != null } }
        assertEquals("https://shop.example.org", shadowOf(webViews(activity.window.decorView).single()).lastLoadedUrl)
    }

    @Test
    fun aPlayerOfThePlayersPageOpensThePlayerRoute() = compose.startApp("https://app.example.org/page?id=page-players") {
        awaitText("Alex Keeper")
        compose.onAllNodesWithText("Alex Keeper").onFirst().performClick()
        awaitText("appearances")
    }

    @Test
    fun theStandingsOpenTheTeamsStatsRouteAndItsTeamRoute() = compose.startApp("https://app.example.org/page?id=page-standings") { activity ->
        awaitMain { compose.onAllNodesWithText("Rivals").fetchSemanticsNodes().size == 3 }
        // the league table opens the team's stats (the stand-in has the club's), the group table the team's page
        compose.onAllNodesWithText("Club")[0].performScrollTo().performClick()
        awaitText("412")
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        awaitMain { compose.onAllNodesWithText("Rivals").fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithText("Rivals")[1].performScrollTo().performClick()
        // the team page's tabs take their view models from the factory (which lacked them: the route crashed)
        awaitText("Team and staff")
        assertTrue(compose.shown("Rivals"))
    }

    @Test
    fun aPageWhoseModulesAreAllEmptyShowsTheNoResultsMessage() = compose.startApp("https://app.example.org/page?id=page-empty") {
        // its title and subtitle widgets have no text: each reports itself empty
        awaitText("No results available")
    }

    @Test
    fun inNavBarVariantCTheHomeButtonLeadsBackToTheHomePage() {
        System.setProperty("maker.navBarVariant", "C")
        try {
            compose.startApp(null) {
                awaitText("Victory at home")
                compose.onNodeWithText("More").performClick()
                awaitText("Notifications")
                // the button docked in the middle of the bar, over the home entry
                compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasContentDescription("")).performClick()
                awaitText("Victory at home")
                assertFalse(compose.shown("Notifications"))
            }
        } finally {
            System.clearProperty("maker.navBarVariant")
        }
    }

    @Test
    fun theMoreTabsLanguageSheetSavesTheChoiceAndRecreatesTheAppInIt() {
        val defaultLocale = Locale.getDefault()
        // the label below the menu names the app's language, the settings' main one, Español
        try {
            fromMore("ES") { activity ->
                // the main looper's clock runs too, for the sheet's slide and the choice's delay
                compose.awaitOnClock { compose.onNodeWithText("English").fetchSemanticsNode().boundsInRoot.height > 0 }
                compose.onNodeWithText("English").performClick()
                // a second later the choice is saved, the locale set and the Activity recreated in it
                compose.awaitOnClock { Locale.getDefault().language == "en" }
                assertEquals("en", runBlocking { activity.app.appComponent.guestLocalDataSource.get().getGuest()?.language })
                compose.awaitOnClock { compose.shown("More") }
                compose.onNodeWithText("More").performClick()
                compose.awaitOnClock { compose.shown("EN") }
            }
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }
}
