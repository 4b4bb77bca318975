package games

/**
 * The matches with tickets on sale, as the ticketing module shows them.
 */
data class TicketModule(
    val total: Int,
    val data: List<GameTickets>,
)
