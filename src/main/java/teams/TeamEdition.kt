package teams

import groups.Group
import venues.VenueModel

/**
 * A team in one edition of a competition, with its venue and group there.
 */
data class TeamEdition(
    val id: String,
    val team: Team,
    val venue: VenueModel,
    val group: Group,
)
