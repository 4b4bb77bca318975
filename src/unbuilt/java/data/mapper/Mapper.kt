package data.mapper


import app.common.toDisplayDate
import venue.VenueModel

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

import app.mapper2.toTeamStats
import app.page.Preset
import playerdetail.GenderModel
import playerdetail.NationalityModel
import playerdetail.PlayerName
import role.Role
import media.Gallery
import model.ImageModel
import model.ImageSize2
import consent.ConsentItem
import consent.ConsentUpdate
import top10.Top10Player
import top10.Top10Petition
import top10.Top10Ranking
import squad.PlayerItem
import squad.PlayerNameModel
import squad.PlayerRole
import squad.PositionModel
import squad.SquadModel
import squad.Team

import java.io.EOFException

    )
}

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
fun Top10PetitionDto.toTop10Petition(): Top10Petition {
    return Top10Petition(
        goals = this.goals.map { it.toTop10Item() },
        cleanSheets = this.cleanSheets.map { it.toTop10Item() },
        assists = this.assists.map { it.toTop10Item() }
    )
}


