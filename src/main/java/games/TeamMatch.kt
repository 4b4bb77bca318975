package games

import model.ImageModel

/**
 * A team as a match, a standing or an event names it: its names, shield and links. streakGame
 * holds the results of its last games; ownTeam marks the club's own team.
 */
data class TeamMatch(
    val id: String,
    val teamMaster: String,
    val name: String,
    val shortName: String,
    val nickname: String,
    val displayName: String,
    val slug: String,
    val image: ImageModel,
    val shield: String,
    val shieldUrl: String,
    val streakGame: List<String>,
    val ownTeam: Boolean,
    val webPageUrl: String,
    val facebookUrl: String,
    val twitterUrl: String,
    val instagramUrl: String,
)
