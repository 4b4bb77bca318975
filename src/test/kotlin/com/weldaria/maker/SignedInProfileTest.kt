package com.weldaria.maker

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.repositories.ClubBackendRule
import com.google.firebase.remoteconfig.RemoteConfigServer
import content.awaitMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in fan's jobs under More's profile, through the started app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: on Robolectric's smaller default the profile's last options lie below the fold
class SignedInProfileTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        // the start's settings with maintenance off: these jobs outlast the remote-config fetch that would lock the app
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings().also { RemoteConfigServer.publish(emptyMap()) }
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private fun awaitText(text: String) = compose.awaitText(text)
    private fun tap(text: String) {
        awaitText(text)
        val node = compose.onAllNodesWithText(text).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Starts the app, signs Ana in from More and opens her profile from the More tab's avatar. */
    private fun signedInProfile(onScreen: (MainActivity) -> Unit) = compose.startApp(null) { activity ->
        awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        awaitText("Log in")
        tap("Log in")
        compose.signIn(activity, "ana@example.org")
        // the More tab reads the session's fan (no Compose state) when drawn: wait for the sign-in to store her
        awaitMain { activity.app.appComponent.appSession.get().user?.name == "Ana" }
        compose.onNodeWithText("Home").performClick()
        compose.onNodeWithText("More").performClick()
        awaitText("A")
        tap("A")
        awaitText("Edit profile")
        onScreen(activity)
    }

    private val fan get() = stub.backend.data.byId("dsp.fans", "fan-1")
    private fun saved(kind: String) = stub.backend.data.objectOf("settings.$kind")["fan-1"] as Map<*, *>?

    @Test
    fun theProfileShowsTheFanAndAnEditedNameIsSaved() = signedInProfile {
        assertTrue(compose.shown("Ana Fan"))
        tap("Edit profile")
        awaitText("ana@example.org")
        compose.onNodeWithText("Ana").performTextReplacement("Anna")
        tap("Save")
        awaitMain { fan["name"] == "Anna" }
        assertEquals("Fan", fan["surname"])
    }

    @Test
    fun theInterestsTickedAreSaved() = signedInProfile {
        // the fan has saved no interests yet
        tap("Interests")
        tap("Matches interest")
        tap("Save changes")
        awaitMain { saved("interests")?.get("interests") == listOf("matches-interest") }
    }

    @Test
    fun theFavouriteTeamAndPlayerChosenAreSaved() = signedInProfile {
        tap("Favourites")
        // with no favourite team saved yet, the player's choice asks for one first
        tap("Player")
        awaitText("Select a team first")
        compose.onNodeWithContentDescription("back").performClick()
        tap("Team")
        // each list shows a second after it loads; the shields and photos lie beside their names, in order
        compose.awaitOnClock { compose.shown("Rivals") }
        compose.nearest("Rivals", hasClickAction()).performClick()
        tap("Save")
        awaitMain { saved("favourites")?.get("team") == "team-rivals" }
        compose.onNodeWithContentDescription("back").performClick()
        tap("Player")
        // the favourite team's squad: Dan Rival
        compose.awaitOnClock { compose.shown("Dan") }
        compose.nearest("Dan", hasClickAction()).performClick()
        tap("Save")
        awaitMain { saved("favourites")?.get("player") == "pl-4" }
        assertEquals("team-rivals", saved("favourites")?.get("team"))
    }

    @Test
    fun aConsentGivenUnderConsentsIsSaved() = signedInProfile {
        tap("Consents")
        awaitText("Partner offers")
        // the sheet about the device's tracking setting opens over the form first
        tap("Cancel")
        var ticks = 0
        compose.awaitOnClock { ++ticks > 30 }
        compose.toggleBeside("Partner offers").performClick()
        tap("Save")
        awaitMain { "consent-partners" in fan["consents"] as List<*> }
        assertTrue("consent-news" in fan["consents"] as List<*>)
    }

    @Test
    fun aConfirmedAccountDeletionDeletesTheFan() = signedInProfile {
        tap("Account")
        awaitText("Delete account")
        compose.onNode(hasText("Delete account") and hasClickAction()).performClick()
        awaitText("YES, DELETE MY ACCOUNT")
        tap("YES, DELETE MY ACCOUNT")
        awaitMain { stub.backend.data.list("dsp.fans").none { it["uuid"] == "fan-1" } }
    }

    @Test
    fun aConfirmedLogOutForgetsTheFanAndMoreOffersTheLoginAgain() = signedInProfile { activity ->
        compose.onNodeWithText("Log out").performSemanticsAction(SemanticsActions.OnClick)
        awaitText("Accept")
        tap("Accept")
        awaitText("Log in")
        assertNull(activity.app.appComponent.appSession.get().user)
        assertFalse(compose.shown("Ana Fan"))
    }
}
