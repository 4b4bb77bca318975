package venues

/**
 * A venue as the football service names it; linkedVenueId points at the club's own venue page.
 */
data class VenueModel(
    val id: String,
    val name: String,
    val linkedVenueId: String,
)
