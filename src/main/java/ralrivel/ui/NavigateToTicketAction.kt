/*
 * Click callback that opens the ticket detail screen for one pass and ticket.
 */
package ralrivel.ui

import androidx.navigation.NavController
import app.navigation4.NavRoute
import ralrivel.model.TicketGame

/**
 * Holding the controller, ticket and pass id as fields lets the action be handed out as a plain
 * no-argument lambda.
 */
class NavigateToTicketAction(
    private val controller: NavController,
    private val ticket: TicketGame,
    private val ralriVelId: String,
) : () -> Unit {
    /**
     * Route is routeName/ralriVelId/ticketId, e.g. pass "abc" and ticket 42 give
     * routeName/abc/42.
     */
    override fun invoke() = controller.navigate(
        NavRoute.TicketDetailRoute.routeName +
                "/$ralriVelId" +
                "/${ticket.id}"
    )
}
