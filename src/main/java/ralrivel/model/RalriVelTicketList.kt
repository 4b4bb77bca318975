/*
 * Holds a total count together with a list of TicketGame entries.
 */
package ralrivel.model

data class RalriVelTicketList(
    val total: Int,
    val data: List<TicketGame>,
)
