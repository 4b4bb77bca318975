/*
 * Renders showTicketButtons for a GameStats whose GameEvent rows all carry the same ticket label,
 * clicks rows by index through their semantics click action, and records what happens. Handlers
 * are matched to rows by position: a row with a handler passes its event and the link target to
 * it. Both tests expect a click to call onDismiss whether or not its row has a handler. The target
 * comes from the GameStats string, with "_self" giving LinkTarget.SELF.
 */
package app.ticketsale.buttons

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import football.registerComponentActivity
import games.GameEvent
import games.GameStats
import links.LinkTarget
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowTicketButtonsTest {

    /**
     * Not annotated, so it runs inside the chain, after registerComponentActivity()'s setup.
     */
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerComponentActivity()).around(compose)

    @Test
    fun eachRowCallsItsOwnHandlerAndRowsWithoutOneOnlyDismiss() {
        val ticket = GameStats("_self", listOf(GameEvent("Club shop", "https://a"), GameEvent("Partner", "https://b")))
        val calls = mutableListOf<Pair<GameEvent, LinkTarget>>()
        var dismissed = 0
        compose.setContent {
            // One handler for two rows: the second row has none.
            showTicketButtons(ticket, true, listOf({ e, t -> calls += e to t }), onDismiss = { dismissed++ })
        }
        // Every row has the same text, so the nodes are told apart by their index in tree order.
        val buttons = compose.onAllNodesWithText(compose.activity.getString(com.weldaria.maker.common.R.string.event_tickets))
        buttons[1].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(emptyList<Pair<GameEvent, LinkTarget>>(), calls)
        assertEquals(1, dismissed)

        buttons[0].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf(ticket.buttons[0] to LinkTarget.SELF), calls)
        assertEquals(2, dismissed)
    }

    @Test
    fun theSixthRowCallsTheSixthHandler() {
        val ticket = GameStats("_blank", (1..6).map { GameEvent("Event $it", "https://e$it") })
        val calls = mutableListOf<Int>()
        compose.setContent {
            // Each lambda captures its own j, so handler j records j.
            showTicketButtons(ticket, true, (0..5).map { j -> { _: GameEvent, _: LinkTarget -> calls += j } }, onDismiss = {})
        }
        val buttons = compose.onAllNodesWithText(compose.activity.getString(com.weldaria.maker.common.R.string.event_tickets))
        buttons[5].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf(5), calls)
    }
}
