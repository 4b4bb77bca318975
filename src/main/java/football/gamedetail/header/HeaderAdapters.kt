package football.gamedetail.header

import androidx.compose.ui.text.TextStyle
import events.Event
import events.EventType
import events.EventsPage
import game.GameDetail
import games.GameStats
import games.TeamMatch
import gamedetail.summary.GetVenueIdsCoroutine
import gamedetail.summary.SummaryViewModel
import typography.AppTypography

/*
 * The match, team, event and text-style names the header reads, over the built
 * models and theme.
 */

/** The goals the match names for each side: its scorers' events, null when it names none. */
val GameDetail.homeGoals: List<Event>? get() = homeScorers
val GameDetail.awayGoals: List<Event>? get() = awayScorers

/** The kick-off as an ISO instant ("2024-05-11T20:00:00Z"), as the service sends the match's date. */
val GameDetail.dateTime: String get() = date

/** The match's ticket buttons, as the match itself names them. */
val GameDetail.tickets: GameStats get() = ticketing
val GameStats.items get() = buttons

/** The gameweek the match is played in. */
val GameDetail.round get() = gameweek

/** A team's crest and its latest results (W, D, L), oldest first. */
fun TeamMatch.logoUrl(): String = shieldUrl
val TeamMatch.streak: List<String> get() = streakGame

/** An event's qualification (own goal, penalty) and a kind's code. */
val Event.subType: EventType get() = qualificationType
val EventType.code: String get() = type

val EventsPage.items: List<Event> get() = data

/** Looks up the match's venue: its venue page id (eventName) and name. */
suspend fun SummaryViewModel.fetchVenueIds(match: GameDetail) = GetVenueIdsCoroutine(match)

fun SummaryViewModel.getVenueName(): String = venueName

/** The theme's text styles under the header's names: the score's and the streak letters'. */
val AppTypography.headline: TextStyle get() = title30
val AppTypography.caption: TextStyle get() = text20m
