package match

import app.common.toDate
import games.GamesItem
import java.util.Date

/** A game has started once its kick-off time (its date) has passed; a game with no readable date has not. */
val GamesItem.isMatchStarted: Boolean
    get() = date.toDate()?.before(Date()) ?: false
