package com.weldaria.maker

import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.repositories.ClubBackendRule
import content.awaitMain
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's language sheet in the started app. */
@RunWith(RobolectricTestRunner::class)
class LanguageSheetStartTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private val defaultLocale = Locale.getDefault()
    @After fun restoreLocale() = Locale.setDefault(defaultLocale)

    /** Runs the main looper's clock too, for the effects' delays and the sheet's slide. */
    private fun awaitOnClock(condition: () -> Boolean) = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.mainClock.advanceTimeBy(50)
        condition()
    }

    @Test
    fun choosingALanguageInTheSheetSavesItAndRecreatesTheAppInIt() = compose.startApp(null) { activity ->
        compose.awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        // the label below the menu names the app's language, the settings' main one, Español
        compose.awaitText("ES")
        compose.onNodeWithText("ES").performScrollTo().performClick()
        awaitOnClock { compose.onNodeWithText("English").fetchSemanticsNode().boundsInRoot.height > 0 }
        compose.onNodeWithText("English").performClick()
        // a second later the choice is saved, the locale set and the Activity recreated in it
        awaitOnClock { Locale.getDefault().language == "en" }
        assertEquals("en", runBlocking { activity.app.appComponent.guestLocalDataSource.get().getGuest()?.language })
        awaitOnClock { compose.shown("More") }
        compose.onNodeWithText("More").performClick()
        awaitOnClock { compose.shown("EN") }
    }
}
