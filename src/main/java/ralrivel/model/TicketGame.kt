/*
 * Id, name and date of a game, with the date kept as a raw string.
 */
package ralrivel.model

data class TicketGame(
    val id: Int,
    val name: String,
    val date: String,
)
