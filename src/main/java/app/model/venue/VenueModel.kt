package app.model.venue

/**
 * One of the club's venues as the venues list gives it; externalId is the id the football service
 * gives the same venue (a game's venue id).
 */
data class VenueModel(
    val id: String,
    val name: String,
    val externalId: String,
)
