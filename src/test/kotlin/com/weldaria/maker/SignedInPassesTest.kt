package com.weldaria.maker

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.repositories.ClubBackendRule
import content.awaitMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The digital pass and its tickets through the started app: Ana signs in from the More tab and
 * opens "Digital pass" in her profile; the passes, tickets and products come from the backend
 * stand-in (settings.json "passes" and "tickets", master.json "products").
 */
@RunWith(RobolectricTestRunner::class)
class SignedInPassesTest {
    @get:Rule(order = 0) val stub = ClubBackendRule()
    @get:Rule(order = 1) val compose = createStartRule()

    companion object {
        @JvmStatic @BeforeClass fun settings() = MainActivityTest.settings()
        @JvmStatic @AfterClass fun clearSettings() = MainActivityTest.clearSettings()
    }

    private fun awaitText(text: String) = compose.awaitText(text)

    /**
     * Clicks the first match and does not scroll to it, so the text must already lie on screen.
     */
    private fun tap(text: String) {
        awaitText(text)
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    private fun pass() = stub.backend.data.byId("settings.passes", "pass-1")
    /** Ana's one ticket, for game 7: the app names it by that game's id with the pass. */
    private fun ticket() = stub.backend.data.list("settings.tickets").single { it["pass"] == "pass-1" }

    /** Starts the app, signs Ana in from the More tab and opens her passes from her profile. */
    private fun fromPasses(onScreen: (MainActivity) -> Unit) = compose.startApp(null) { activity ->
        awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        tap("Log in")
        compose.signIn(activity, "ana@example.org")
        // Waits until the sign-in page is gone, so the next taps land on the main graph and not on
        // that page.
        awaitMain { compose.waitForIdle(); signInPage(activity) == null }
        tap("Home")
        awaitText("Victory at home")
        compose.onNodeWithText("More").performClick()
        // The More tab's avatar, labelled A, opens the profile.
        tap("A")
        tap("Digital pass")
        // The holder line of the pass, name and document number, shows only once the passes have
        // loaded.
        awaitText("Ana / 12345678Z")
        onScreen(activity)
    }

    /** The pass's menu (the toggle beside its number) and its [item]. */
    private fun fromPassMenu(item: String, onScreen: (MainActivity) -> Unit) = fromPasses { activity ->
        compose.toggleBeside("P000001").performClick()
        tap(item)
        onScreen(activity)
    }

    /** The pass's tickets, then the detail of its one ticket. */
    private fun fromTicketDetail(onScreen: (MainActivity) -> Unit) = fromPasses { activity ->
        tap("Event tickets")
        tap("View details")
        awaitText("Ticket status:")
        onScreen(activity)
    }

    @Test
    fun theProfilesDigitalPassListsTheFansPassAndDownloadOpensItsLink() = fromPasses { activity ->
        assertTrue(compose.shown("P000001"))
        compose.onNodeWithText("Download").performClick()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity on the next
        // line can still take it.
        awaitMain { compose.waitForIdle(); shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("files/pass-P000001.pkpass"))
    }

    @Test
    fun aNewPassFilledInIsAddedForTheFan() = fromPasses {
        // the button below the list, an add icon
        compose.onAllNodes(hasClickAction() and hasContentDescription("")).onLast().performClick()
        awaitText("New pass")
        // Each text field is found by its placeholder, which is the text it shows while empty.
        fun field(placeholder: String) = compose.onNode(hasSetTextAction() and hasText(placeholder))
        field("Enter a name").performTextInput("Luis")
        field("Enter your ID number").performTextInput("87654321X")
        field("Enter the number").performTextInput("P000888")
        field("Enter the PIN").performTextInput("2468")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitText("Pass added")
        val added = stub.backend.data.list("settings.passes").single { it["number"] == "P000888" }
        // The owner is fan-1 although the form has no owner field: the pass is tied to the
        // signed-in fan.
        assertEquals(listOf("fan-1", "Luis", "87654321X", "2468"), listOf(added["owner"], added["name"], added["documentNumber"], added["pin"]))
    }

    @Test
    fun anEditedPassIsSavedAfterTheReplaceConfirmation() = fromPassMenu("Edit pass") {
        awaitText("Ana")
        // Replaces the whole text, so the stored name must be exactly "Ana Maria".
        compose.onNodeWithText("Ana").performTextReplacement("Ana Maria")
        compose.onNodeWithText("Save").performClick()
        // The replace confirmation; without accepting it nothing is sent and "Changes saved" never
        // shows.
        tap("Accept")
        awaitText("Changes saved")
        assertEquals("Ana Maria", pass()["name"])
        // the PIN left empty keeps the pass's PIN
        assertEquals("4321", pass()["pin"])
    }

    @Test
    fun anEmptyNameInThePassFormIsFlaggedAndCannotBeSaved() = fromPassMenu("Edit pass") {
        awaitText("Ana")
        compose.onNodeWithText("Ana").performTextReplacement("")
        // the field's error below it, and the placeholder of the same words
        awaitMain { compose.onAllNodesWithText("Enter a name").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithContentDescription("error").assertExists()
        compose.onNodeWithText("Save").assertIsNotEnabled()
        assertEquals("Ana", pass()["name"])
    }

    @Test
    fun theSubscriberDataAreShownAndSaved() = fromPassMenu("Edit subscriber data") {
        awaitText("Avenue")
        compose.onNodeWithText("12345678Z").assertExists()
        // The IBAN field is found by its current value.
        compose.onNodeWithText("ES0000000000000000000001").performTextReplacement("ES0000000000000000000002")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitMain { (pass()["personalData"] as Map<*, *>)["iban"] == "ES0000000000000000000002" }
        assertEquals("st-avenue", (pass()["personalData"] as Map<*, *>)["streetType"])
    }

    @Test
    fun thePassTicketsListItsTicketAndViewDetailsShowsItsStatus() = fromPasses {
        tap("Event tickets")
        awaitText("Club v Rivals")
        tap("View details")
        awaitText("Ticket status:")
        awaitText("Available")
        assertTrue(compose.shown("Club v Rivals"))
    }

    @Test
    fun sellingTheTicketToTheClubPutsItForSale() = fromTicketDetail {
        tap("Sell ticket")
        tap("Sell ticket to club")
        awaitText("For sale")
        // The status "For sale" shown on screen is stored as transferred_to_club.
        assertEquals("transferred_to_club", ticket()["status"])
    }

    @Test
    fun recoveringATicketForSaleMakesItAvailableAgain() {
        // Set before the app starts, because the detail reads the status when it opens; changing
        // it later would not show.
        ticket()["status"] = "transferred_to_club"
        fromTicketDetail {
            awaitText("For sale")
            tap("Recover ticket")
            tap("Recover this ticket?")
            awaitText("Available")
            assertEquals("available", ticket()["status"])
        }
    }

    @Test
    fun theCompanionFormGivesTheTicketToTheCompanion() = fromTicketDetail {
        tap("Transfer ticket")
        awaitText("Companion details")
        val fields = compose.onAllNodes(hasSetTextAction())
        // Values go to the text fields by index, in the form's on-screen order, so reordering the
        // form's fields changes which value lands where.
        listOf("Eva", "Ruiz", "12345678Z", "eva@example.org", "eva@example.org", "600000000")
            .forEachIndexed { index, value -> fields[index].performTextInput(value) }
        // onNodeWithText needs exactly one match: the button that opened the form must be gone,
        // and this is the form's submit.
        compose.onNodeWithText("Transfer ticket").performClick()
        awaitText("Ticket transferred")
        assertEquals("given_to_relative", ticket()["status"])
        assertTrue("eva@example.org" in ticket()["companion"].toString())
    }

    @Test
    fun theTransferredTicketsEmailIsResentAndTheLinkWaitsOutItsCooldown() {
        // A ticket already given to a companion opens on "Ticket transferred" with its email link.
        ticket()["status"] = "given_to_relative"
        fromPasses {
            tap("Event tickets")
            tap("View details")
            awaitText("Ticket transferred")
            tap("email")
            // resentFor holds the ticket's game id, 7, which the resend names the ticket by.
            awaitMain { pass()["resentFor"] == "7" }
            // A substring match, since the label carries the remaining wait after "Resend in".
            awaitMain { compose.onAllNodesWithText("Resend in", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
