package ui.gamedetail.preview

import events.Event
import game.GameDetail

// The match as the preview page reads it: its teams' names and the events it carries (its scorers).
internal val GameDetail.homeName: String get() = homeTeam.name
internal val GameDetail.awayName: String get() = awayTeam.name
internal val GameDetail.events: List<Event> get() = homeScorers.orEmpty() + awayScorers.orEmpty()
