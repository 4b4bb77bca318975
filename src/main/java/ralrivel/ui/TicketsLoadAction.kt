/*
 * A callback object that reloads the tickets for one fixed id; the ticket screen uses it as its
 * error refresh.
 */
package ralrivel.ui

class TicketsLoadAction(
    private val viewModel: TicketDetailViewModel,
    private val ralriVelId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.getRalriVelTickets(ralriVelId)
    }
}
