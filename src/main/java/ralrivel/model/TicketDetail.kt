/*
 * Immutable record of ten strings joining holder identity, contact details, game fields and an
 * image.
 */
package ralrivel.model

data class TicketDetail(
    val id: String,
    val name: String,
    val surname: String,
    val documentNumber: String,
    val email: String,
    val phone: String,
    val gameId: String,
    val gameName: String,
    val gameDate: String,
    val image: String
)
