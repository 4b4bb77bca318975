/*
 * Maps per-player match stats for both sides, reusing mapLineupPlayer for the player and
 * substituting a Player with empty values when it is absent.
 */
package app.mapper2

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.stats.StatsItemMatchDto
import com.weldaria.maker.repositories.remote.dto.players.stats.StatsMatchDto
import lineups.Player
import model.ImageModel
import players.PreferredFoot
import stats.StatsItem
import stats.StatsMatch

/**
 * Missing stats become a bare Any instance, so the field is never null but carries no data.
 */
fun mapStatsItemMatch(dto: StatsItemMatchDto): StatsItem {
  return StatsItem(
    id = dto.id ?: "",
    player = dto.player?.let { mapLineupPlayer(it) } ?: Player(
      id = "",
      playerMaster = "",
      name = "",
      nickname = "",
      preferredFoot = PreferredFoot("", ""),
      imageMainUrl = "",
      slug = "",
      image = dto.player?.image?.let { it.toImageModel() } ?: ImageModel.empty()
    ),
    stats = dto.stats ?: Any()
  )
}

fun mapStatsMatch(dto: StatsMatchDto): StatsMatch {
  return StatsMatch(
    homeTeam = dto.homeTeam?.map { mapStatsItemMatch(it) } ?: emptyList(),
    awayTeam = dto.awayTeam?.map { mapStatsItemMatch(it) } ?: emptyList()
  )
}
