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

fun PositionDto.toPosition(): PositionModel {
    return PositionModel(
        position = position ?: 0,
        id = id.orEmpty(),
        name = name.orEmpty(),
        singularName = singularName.orEmpty(),
        shortName = shortName.orEmpty(),
        type = type.orEmpty(),
        fieldPosition = fieldPosition.orEmpty()
    )
}

/**
 * Every nullable field gets an empty default, so the model is always fully populated.
 */
fun PlayerDto.toPlayer(): PlayerItem {
    return PlayerItem(
        id = playerName?.id ?: id.orEmpty(),
        playerName = if (playerName != null) {
            PlayerNameModel(
                image = playerName.image?.let { it.toImageModel() } ?: ImageModel(
                    raw = "",
                    transparent = "",
                    border = "",
                    legacy = "",
                    imageSizes = ImageSize2("", "")
                ),
                position = playerName.position?.toPosition() ?: PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = playerName.preferredFoot?.toPreferredFoot() ?: PlayerName("", ""),
                id = playerName.id.orEmpty(),
                name = playerName.name.orEmpty(),
                nickname = playerName.nickname.orEmpty(),
                playerMaster = playerName.playerMaster.orEmpty(),
                slug = playerName.slug.orEmpty()
            )
        } else {
            PlayerNameModel(
                image = ImageModel(
                    raw = "",
                    transparent = "",
                    border = "",
                    legacy = "",
                    imageSizes = ImageSize2("", "")
                ),
                position = PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = PlayerName("", ""),
                id = "",
                name = "",
                nickname = "",
                playerMaster = "",
                slug = ""
            )
        },
        shirtNumber = shirtNumber ?: -1,
        position = position?.toPosition() ?: PositionModel(
            position = 0,
            id = "",
            name = "",
            singularName = "",
            shortName = "",
            type = "",
            fieldPosition = ""
        ),
        role = role?.toRole() ?: Role("", "", ""),
        imageMainUrl = imageMainUrl.orEmpty(),
        image = image?.let { it.toImageModel() } ?: ImageModel(
            raw = "",
            transparent = "",
            border = "",
            legacy = "",
            imageSizes = ImageSize2("", "")
        ),
        playerRole = when (position?.type) {
            "player" -> PlayerRole.PLAYER
            "doctor" -> PlayerRole.MEDICAL_STAFF
            else -> PlayerRole.COACHING_STAFF
        },
        stats = stats ?: Any(),
        name = name.orEmpty(),
        nickname = nickname.orEmpty(),
        slug = slug.orEmpty(),
        teamShieldUrl = teamShieldUrl.orEmpty(),
        nationality = nationality?.toNationality() ?: NationalityModel("","","")
    )
}

fun SquadDto.toSquad(): SquadModel {
    return SquadModel(
        total = total ?: 0,
        data = data?.map { it.toPlayer() } ?: listOf()
    )
}

fun VenueDto.toVenue(): VenueModel {
    return VenueModel(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkedVenueId = linkedVenueId.orEmpty()
    )
}

fun TeamDto.toTeam(): Team {
    return Team(
        id = id.orEmpty(),
        name = name.orEmpty(),
        shortName = shortName.orEmpty(),
        nickname = nickname.orEmpty(),
        displayName = displayName.orEmpty(),
        street = street.orEmpty(),
        postalCode = postalCode.orEmpty(),
        venue = venue?.toVenue() ?: VenueModel("", "", ""),
        foundationDate = foundationDate?.let { it.toDisplayDate() }.orEmpty(),
        shield = shield.orEmpty(),
        slug = slug.orEmpty(),
        shieldUrl = shieldUrl,
        image = image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        teamMaster = teamMaster,
        mainTeam = mainTeam,
        teamGender = gender?.toGender() ?: GenderModel("", "", ""),
        headerImage = headerImage?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        streakGame = streakGame ?: emptyList(),
        stats = stats?.map { it.toTeamStats() } ?: emptyList(),
        webPageUrl = webPageUrl.orEmpty(),
        facebookUrl = facebookUrl.orEmpty(),
        twitterUrl = twitterUrl.orEmpty(),
        instagramUrl = instagramUrl.orEmpty(),
        venueAreaId = venueAreaId.orEmpty(),
        venueName = venueName.orEmpty()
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


