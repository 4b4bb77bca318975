package com.weldaria.maker

import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di2.idleUntil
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

/** The signed-in jobs of the Druid and LoginAlliance flows through the started app, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignedInFlowsTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private fun awaitText(text: String) = compose.awaitText(text)

    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick()

    /** Launches MainActivity with the login type and settings given, once the set-up has finished runs [onScreen], then clears them. */
    private fun launch(settings: Map<String, String>, onScreen: (MainActivity) -> Unit) {
        val before = System.getProperty("maker.loginType")
        settings.forEach { (name, value) -> System.setProperty("maker.$name", value) }
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            ActivityScenario.launch<MainActivity>(intent).use { scenario ->
                lateinit var activity: MainActivity
                scenario.onActivity { activity = it }
                idleUntil { activity.appViewModel.stateCurrent.value }
                onScreen(activity)
            }
        } finally {
            settings.keys.forEach { System.clearProperty("maker.$it") }
            before?.let { System.setProperty("maker.loginType", it) }
        }
    }

    @Test
    fun aDruidFanSignsInAsAProspectWalksTheOnboardingAndSavesAConsent() = launch(mapOf("loginType" to "LoginDruid")) { activity ->
        // the Druid flow starts on the legal conditions; accepting them opens the sign-in page
        awaitText("I accept the legal conditions")
        compose.toggleBeside("I accept the legal conditions").performClick()
        compose.signIn(activity, "ana@example.org")
        // signed in, the fan is converted to a prospect (the stand-in ties the guest to the fan) and onboarding follows
        awaitText("Choose what you follow.")
        assertEquals(listOf("fan-1"), stub.backend.data.list("dsp.guests").mapNotNull { it["fan"] })
        // a team, then one of its players (each list shows a second after it loads), then an interest
        compose.onNodeWithText("Next").performClick()
        compose.awaitOnClock { compose.shown("Rivals") }
        compose.nearest("Rivals", hasClickAction()).performClick()
        compose.onNodeWithText("Next").performClick()
        compose.awaitOnClock { compose.shown("Dan") }
        compose.nearest("Dan", hasClickAction()).performClick()
        compose.onNodeWithText("Next").performClick()
        awaitText("Matches interest")
        compose.onNodeWithText("Matches interest").performClick()
        compose.onNodeWithText("Finish").performClick()
        awaitMain { (stub.backend.data.objectOf("settings.interests")["fan-1"] as Map<*, *>?)?.get("interests") == listOf("matches-interest") }
        val favourites = stub.backend.data.objectOf("settings.favourites")["fan-1"] as Map<*, *>
        assertEquals(listOf("team-rivals", "pl-4"), listOf(favourites["team"], favourites["player"]))
        // a first run asks for notifications next
        awaitText("Stay up to date")
        compose.onNodeWithText("Skip").performClick()
        awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        awaitText("Consents")
        tap("Consents")
        // the prospect's consents as the stand-in keeps them, once loaded after the list: terms and newsletter given, partner offers not
        awaitText("Partner offers")
        awaitMain { runCatching { compose.toggleBeside("Newsletter").assertIsOn() }.isSuccess }
        compose.toggleBeside("Partner offers").assertIsOff()
        compose.toggleBeside("Partner offers").performClick()
        compose.onNodeWithText("Save").performClick()
        awaitMain { compose.waitForIdle(); stub.backend.data.byId("dsp.fans", "fan-1")["consents"] != listOf("consent-terms", "consent-news") }
        assertEquals(setOf("consent-terms", "consent-news", "consent-partners"), (stub.backend.data.byId("dsp.fans", "fan-1")["consents"] as List<*>).toSet())
    }

    @Test
    fun allianceLogInFromMoreOpensThePartnerPortalsLoginPage() {
        val keys = stub.backend.keys
        val portal = "${stub.backend.baseUrl}dranolin-portal"
        val settings = mapOf(
            "loginType" to "LoginAlliance", "clubIdDranoLin" to keys.clubIdDranoLin,
            "clubUrlEnvironmentDranoLin" to keys.clubUrlEnvironmentDranoLin, "tenantIdDranoLin" to keys.tenantIdDranoLin,
            "tenantKeyDranoLin" to keys.tenantKeyDranoLin, "tenantSecretDranoLin" to keys.tenantSecretDranoLin,
            "baseUrlDranoLin" to portal,
        )
        launch(settings) { activity ->
            // the flow's first step is the notifications one
            awaitText("Stay up to date")
            compose.onNodeWithText("Skip").performClick()
            awaitText("Victory at home")
            compose.onNodeWithText("More").performClick()
            awaitText("Log in")
            tap("Log in")
            // the sign-in step offers the portal's pages; Log in opens its login page for the club, in the app's language
            awaitText("Forgot password")
            awaitMain { compose.onAllNodes(hasText("Log in") and hasClickAction()).fetchSemanticsNodes().size == 1 }
            compose.onNode(hasText("Log in") and hasClickAction()).performClick()
            var page: String? = null
            awaitMain { compose.waitForIdle(); page = signInPage(activity)?.let { shadowOf(it).lastLoadedUrl }; page != null }
            assertEquals("$portal/Auth/Login?clubId=${keys.clubIdDranoLin}&lang=es", page)
        }
    }
}
