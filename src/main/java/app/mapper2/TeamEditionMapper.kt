/*
 * Converts a TeamEditionDto into a TeamEdition, handing team, venue and group to toTeam, toVenue
 * and toGroup. Each absent part is replaced by a placeholder built from empty strings, false and
 * empty lists, and a missing id becomes an empty string. So a DTO with only a team set still maps,
 * with a blank venue and group.
 */
package app.mapper2

import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import data.mapper.toTeam
import data.mapper.toVenue
import groups.Group
import model.ImageModel
import model.ImageSize2
import players.GenderModel
import teams.Team
import teams.TeamEdition
import venues.VenueModel

object TeamEditionMapper {
    fun toTeamEdition(dto: TeamEditionDto): TeamEdition {
        return TeamEdition(id = dto.id.orEmpty(), team = dto.team?.toTeam() ?: Team(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            VenueModel("", "", ""),
            "",
            "",
            "",
            "",
            ImageModel("", "", "", "", ImageSize2("", "")),
            "",
            false,
            GenderModel("", "", ""),
            ImageModel("", "", "", "", ImageSize2("", "")),
            emptyList(),
            emptyList(),
            "",
            "",
            "",
            "",
            "",
            ""
        ), venue = dto.venue?.toVenue() ?: VenueModel("", "", ""), group = dto.group?.let { it.toGroup() } ?: Group("", "", ""))
    }
}
