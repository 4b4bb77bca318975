/*
 * Converts nullable lineup DTOs from the remote layer into non-null domain lineup models,
 * replacing each missing field with an empty string, zero, false, an empty list or a nested object
 * whose values are all empty. mapLineup sends each home and away item through mapLineupItem, which
 * hands the nested player to mapLineupPlayer. The functions are pure and share no state.
 */
package app.mapper2

import app.mapping.toPreferredFoot
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.LineupDto
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupItemDto
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupPlayerDto
import lineups.Lineup
import lineups.LineupPlayer
import lineups.Player
import model.ImageModel
import model.ImageSize2
import players.PreferredFoot

/**
 * A missing player becomes a Player whose strings are all empty, so it looks the same as one the
 * server sent blank. A missing position, shirt number or formation place becomes 0, and a missing
 * starting or captain flag becomes false.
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

/**
 * The stats mapper also uses this function. Foot and image values go through their own extension
 * converters, and an empty placeholder stands in when either is absent.
 */
fun mapLineupPlayer(dto: LineupPlayerDto): Player {
  return Player(
    id = dto.id ?: "",
    playerMaster = dto.playerMaster ?: "",
    name = dto.name ?: "",
    nickname = dto.nickname ?: "",
    preferredFoot = dto.preferredFoot?.let { it.toPreferredFoot() } ?: PreferredFoot("", ""),
    imageMainUrl = dto.imageMainUrl ?: "",
    slug = dto.slug ?: "",
    image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", ""))
  )
}

/**
 * Home and away items keep the order in which they were received.
 */
fun mapLineup(dto: LineupDto): Lineup {
  return Lineup(
    homeTeam = dto.homeTeam?.map { mapLineupItem(it) } ?: emptyList(),
    awayTeam = dto.awayTeam?.map { mapLineupItem(it) } ?: emptyList(),
    playerDisplayType = dto.playerDisplayType ?: "",
  )
}
