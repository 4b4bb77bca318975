/*
 * Builds the app's top-10 domain models from their remote DTO counterparts with extension
 * functions. The petition mapper converts each of its three statistic lists by calling the item
 * mapper once per element. The item mapper in turn hands the nested team and player DTOs to their
 * own converters. These functions keep no state, so they can be called in any order.
 */
package data.mapper


import app.common.toDisplayDate

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import com.weldaria.maker.repositories.remote.dto.players.PositionDto
import com.weldaria.maker.repositories.remote.dto.players.SquadDto
import com.weldaria.maker.repositories.remote.dto.players.VenueDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsInfoDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10ItemDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10PetitionDto

import app.mapping.toGender
import app.mapping.toNationality
import app.mapping.toPreferredFoot
import app.mapping.toRole

import app.page.Preset
import role.Role
import model.ImageModel
import model.ImageSize2
import top10.Top10Player
import top10.Top10Petition
import top10.Top10Ranking

import java.io.EOFException

/**
 * Copies the id, delegates team and player to their converters, and rebuilds the ranking value and
 * position field by field into a new Top10Ranking.
 */
fun Top10ItemDto.toTop10Item(): Top10Player {
    return Top10Player(
        id = id,
        team = team.toTeam(),
        player = player.toPlayer(),
        ranking = Top10Ranking(
            value = this.ranking.value,
            ranking = this.ranking.ranking
        )
    )
}
/**
 * Each list keeps its length and order, and an empty list maps to an empty list.
 */
fun Top10PetitionDto.toTop10Petition(): Top10Petition {
    return Top10Petition(
        goals = this.goals.map { it.toTop10Item() },
        cleanSheets = this.cleanSheets.map { it.toTop10Item() },
        assists = this.assists.map { it.toTop10Item() }
    )
}


