/*
 * Turns a match DTO into a GameDetail domain object, defaulting each absent scalar to an empty
 * string, zero or false and each absent nested object to a placeholder with empty values. mapMatch
 * builds both sides and the winner through mapTeamMatch. It passes season, edition, gameweek,
 * competition, period and ticketing to separate helper functions, while group, venue, role and
 * scorer events use extension converters. The mapping itself keeps no state; the bitmap field is
 * the only mutable member of the object.
 */
package app.mapper2

import android.graphics.Bitmap
import app.mapping.toRole
import app.image.toImageModel
import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.players.match.MatchDto
import com.weldaria.maker.repositories.remote.dto.players.match.TeamMatchDto
import data.mapper.toVenue
import games.Edition
import games.GameStats
import games.Gameweek
import games.MatchInfo
import games.Period
import games.Season
import groups.Group
import app.mapper2.EventsMapper.toEvent
import game.Broadcaster
import game.GameDetail
import game.Referee
import game.RefereeRole
import games.TeamMatch as Team
import model.ImageModel
import model.ImageSize2
import role.Role
import venues.VenueModel

object MatchMapper {
  @JvmField
  var bitmap: Bitmap? = null
  
  /**
   * streakGame is copied element by element into a new list, and a missing image becomes an
   * ImageModel whose values are all empty.
   */
  fun mapTeamMatch(dto: TeamMatchDto): Team {
    return Team(
      id = dto.id ?: "",
      teamMaster = dto.teamMaster ?: "",
      name = dto.name ?: "",
      shortName = dto.shortName ?: "",
      nickname = dto.nickname ?: "",
      displayName = dto.displayName ?: "",
      slug = dto.slug ?: "",
      shield = dto.shield ?: "",
      shieldUrl = dto.shieldUrl ?: "",
      streakGame = dto.streakGame?.map { it } ?: emptyList(),
      ownTeam = dto.ownTeam ?: false,
      image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
      webPageUrl = dto.webPageUrl ?: "",
      facebookUrl = dto.facebookUrl ?: "",
      twitterUrl = dto.twitterUrl ?: "",
      instagramUrl = dto.instagramUrl ?: ""
    )
  }

  /**
   * Scorer lists are the one exception to defaulting: when homeScorers or awayScorers is absent,
   * the result holds null instead of an empty list. A missing winner gets the same empty Team
   * placeholder as a missing home or away side.
   */
  fun mapMatch(dto: MatchDto): GameDetail {
    return GameDetail(
      id = dto.id ?: "",
      slug = dto.slug ?: "",
      season = dto.season?.let { seasonToDomain(it) } ?: Season("", ""),
      edition = dto.edition?.let { editionToDomain(it) } ?: Edition("", ""),
      gameweek = dto.gameweek?.let { gameweekToDomain(it) } ?: Gameweek("", "", "", 0),
      competition = dto.competition?.let { competitionToDomain(it) } ?: MatchInfo("", "", false, false, ""),
      homeTeam = dto.homeTeam?.let { mapTeamMatch(it) } ?: Team("", "","","","","", "", ImageModel("", "", "", "", ImageSize2("", "")), "","", streakGame = emptyList(), ownTeam = false, "", "", "", ""),
      awayTeam = dto.awayTeam?.let { mapTeamMatch(it) } ?: Team("", "","","","","", "", ImageModel("", "", "", "", ImageSize2("", "")), "","", streakGame = emptyList(), ownTeam = false, "", "", "", ""),
      winnerTeam = dto.winnerTeam?.let { mapTeamMatch(it) } ?: Team("", "","","","","", "", ImageModel("", "", "", "", ImageSize2("", "")), "","", streakGame = emptyList(), ownTeam = false, "", "", "", ""),
      group = dto.group?.let { it.toGroup() } ?: Group("", "", ""),
      homeScore = dto.homeScore ?: 0,
      awayScore = dto.awayScore ?: 0,
      homeFormation = dto.homeFormation ?: "",
      awayFormation = dto.awayFormation ?: "",
      period = dto.period?.let { periodToDomain(it) } ?: Period("", "", "", ""),
      venue = dto.venue?.let { it.toVenue()} ?: VenueModel("", "", ""),
      enabledLayout = dto.enabledLayout ?: false,
      date = dto.date ?: "",
      time = dto.time ?: "",
      referees = dto.referees?.map { refereesDto ->
        val referee = refereesDto.referee?.let {
          Referee(it.id ?: "", it.name ?: "", it.nickname ?: "")
        } ?: Referee("", "", "")
        val role = refereesDto.role?.let { it.toRole() } ?: Role("", "", "")
        // Every referee entry yields a RefereeRole, even when both referee and role are missing,
        // so the result has as many entries as the DTO list.
        RefereeRole(referee, role)
      } ?: emptyList(),
      broadcasters = dto.broadcasters?.map { Broadcaster(it.id ?: "", it.name ?: "") } ?: emptyList(),
      name = dto.name ?: "",
      shortName = dto.shortName ?: "",
      attendance = dto.attendance ?: "",
      homeScorers = dto.homeScorers?.map { it.toEvent() },
      awayScorers = dto.awayScorers?.map { it.toEvent() },
      ticketing = dto.ticketing?.let { ticketingToDomain(it) } ?: GameStats("", emptyList()),
      venueAreaId = dto.venueAreaId ?: "",
      venueName = dto.venueName ?: ""
    )
  }


}
