package games

import groups.Group
import venues.VenueModel

/**
 * A match as the football service lists it. ticketing is null when the match sells no tickets.
 */
data class GamesItem(
    val id: String,
    val name: String,
    val shortName: String,
    val slug: String,
    val date: String,
    val time: String,
    val season: Season,
    val competition: MatchInfo,
    val edition: Edition,
    val group: Group,
    val gameweek: Gameweek,
    val homeTeam: TeamMatch,
    val awayTeam: TeamMatch,
    val venue: VenueModel,
    val period: Period,
    val homeScore: Int,
    val awayScore: Int,
    val enabledLayout: Boolean,
    val ticketing: GameStats?,
    val venueAreaId: String,
    val venueName: String,
)
