package game

import events.Event
import games.Edition
import games.GameStats
import games.Gameweek
import games.MatchInfo
import games.Period
import games.Season
import games.TeamMatch
import groups.Group
import matchstatus.MatchState
import venues.VenueModel

/**
 * One match in full, as the match centre shows it. homeScorers and awayScorers are null when the
 * service sends none.
 */
data class GameDetail(
    val id: String,
    val slug: String,
    val season: Season,
    val edition: Edition,
    val gameweek: Gameweek,
    val competition: MatchInfo,
    val homeTeam: TeamMatch,
    val awayTeam: TeamMatch,
    val winnerTeam: TeamMatch,
    val group: Group,
    val homeScore: Int,
    val awayScore: Int,
    val homeFormation: String,
    val awayFormation: String,
    val period: Period,
    val venue: VenueModel,
    val enabledLayout: Boolean,
    val date: String,
    val time: String,
    val referees: List<RefereeRole>,
    val broadcasters: List<Broadcaster>,
    val name: String,
    val shortName: String,
    val attendance: String,
    val homeScorers: List<Event>?,
    val awayScorers: List<Event>?,
    val ticketing: GameStats,
    val venueAreaId: String,
    val venueName: String,
) {
    /** The ticket buttons read from the match's ticketing endpoint once the match has loaded. */
    var stats: GameStats? = null

    /** The match's state: the period's type is its code, the period's name its label. */
    val status get() = MatchState(period.type, period.name)
}
