package teams

import model.ImageModel
import players.GenderModel
import stats.TeamStats
import venues.VenueModel

/**
 * A club team in full, as its team page shows it: names, address, venue, shields and header
 * image, gender, last results, stats per competition and links.
 */
data class Team(
    val id: String,
    val name: String,
    val shortName: String,
    val nickname: String,
    val displayName: String,
    val street: String,
    val postalCode: String,
    val venue: VenueModel,
    val foundationDate: String,
    val shield: String,
    val slug: String,
    val shieldUrl: String?,
    val image: ImageModel,
    val teamMaster: String?,
    val mainTeam: Boolean?,
    val teamGender: GenderModel,
    val headerImage: ImageModel,
    val streakGame: List<String>,
    val stats: List<TeamStats>,
    val webPageUrl: String,
    val facebookUrl: String,
    val twitterUrl: String,
    val instagramUrl: String,
    val venueAreaId: String,
    val venueName: String,
)
