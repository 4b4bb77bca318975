package app.ticketsale.buttons

import androidx.compose.runtime.Composable
import games.GameEvent
import games.GameStats
import links.LinkTarget

/**
 * The ticket-buttons dialog under the name and parameters the match header calls it by: the
 * match's ticketing [stats] (null until they have loaded, when nothing is shown), shown while
 * [ticketState] is true, a row's tap handled by the handler at its index.
 */
@Composable
fun ShowTicketButtons(
    stats: GameStats?,
    ticketState: Boolean,
    onItemClickedTicket: List<(GameEvent, LinkTarget) -> Unit>,
    setMatch: () -> Unit,
) {
    if (stats != null) showTicketButtons(stats, ticketState, onItemClickedTicket, setMatch)
}
