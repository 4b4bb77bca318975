package app.mapper2

import app.mapping.toPreferredFoot
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.LineupDto
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupItemDto
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupPlayerDto
import coroutines.Continuation2
import exceptions.DeliveryException
import handlers.CoroutineUtils
import lineups.Lineup
import lineups.LineupPlayer
import lineups.Player
import model.ImageModel
import model.ImageSize2
import players.PreferredFoot

/**
 * Runs the handler and passes any failure, wrapped in a DeliveryException, to
 * CoroutineUtils.handleException with the given context; nothing is reported when the handler
 * returns normally.
 */
fun <E> runUndeliveredElementHandler(handler: (E) -> Unit, element: E, context: Continuation2) {
  runUndeliveredElementHandlerCatching(handler, element, null)?.let {
    CoroutineUtils.handleException(context, it)
  }
}

// Returns a new exception for the first failure; later failures are added to the given one as suppressed.
fun <E> runUndeliveredElementHandlerCatching(
  handler: (E) -> Unit,
  element: E,
  exception: DeliveryException?
): DeliveryException? {
  try {
    handler(element)
  } catch (e: Throwable) {
    // A throwable that is already this exception's cause gets a fresh wrapper instead of being
    // added as suppressed, so it is never recorded twice in one exception.
    if (exception == null || exception.cause === e) {
      return DeliveryException("Exception in undelivered element handler for $element", e)
    }
    exception.addSuppressed(e)
  }
  return exception
}

/**
 * Never yields null parts: a missing player becomes a Player with all fields blank, and missing
 * numbers and flags become 0 and false.
 */
fun mapLineupItem(dto: LineupItemDto): LineupPlayer {
  return LineupPlayer(
    id = dto.id ?: "",
    player = dto.player?.let { mapLineupPlayer(it) } ?: Player(
      id = "",
      playerMaster = "",
      name = "",
      nickname = "",
      preferredFoot = PreferredFoot("", ""),
      imageMainUrl = "",
      slug = "",
      image = ImageModel("", "", "", "", ImageSize2("", ""))
    ),
    position = dto.position ?: 0,
    shirtNumber = dto.shirtNumber ?: 0,
    formationPlace = dto.formationPlace ?: 0,
    starting = dto.starting ?: false,
    captain = dto.captain ?: false
  )
}

fun mapLineupPlayer(dto: LineupPlayerDto): Player {
  return Player(
    id = dto.id ?: "",
    playerMaster = dto.playerMaster ?: "",
    name = dto.name ?: "",
    nickname = dto.nickname ?: "",
    preferredFoot = dto.preferredFoot?.let { toPreferredFoot(it) } ?: PreferredFoot("", ""),
    imageMainUrl = dto.imageMainUrl ?: "",
    slug = dto.slug ?: "",
    image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", ""))
  )
}

/**
 * A missing home or away list maps to an empty list, so callers cannot tell an absent lineup from
 * one with no players.
 */
fun mapLineup(dto: LineupDto): Lineup {
  return Lineup(
    homeTeam = dto.homeTeam?.map { mapLineupItem(it) } ?: emptyList(),
    awayTeam = dto.awayTeam?.map { mapLineupItem(it) } ?: emptyList(),
    playerDisplayType = dto.playerDisplayType ?: "",
  )
}
