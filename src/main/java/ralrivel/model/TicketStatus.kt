/*
 * Pairs a status string with the TicketGame it refers to.
 */
package ralrivel.model

data class TicketStatus(
    val status: String,
    val game: TicketGame,
)
