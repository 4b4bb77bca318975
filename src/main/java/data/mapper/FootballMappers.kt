/*
 * Maps football-service DTOs for positions, players, squads, venues and teams into app models.
 * Every null is replaced by an empty string, a zero, an empty list or a blank model, so screens
 * read fields without null checks. toSquad runs toPlayer on each entry. toPlayer runs toPosition
 * on both the player's position and its name's position. toTeam runs toVenue. The image, foot,
 * role, nationality, gender and stats conversions come from other packages.
 */
package data.mapper

import app.common.toDisplayDate
import app.image.toImageModel
import app.mapper2.StatsSingleMapper
import app.mapping.toGender
import app.mapping.toNationality
import app.mapping.toPreferredFoot
import app.mapping.toRole
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import com.weldaria.maker.repositories.remote.dto.players.PositionDto
import com.weldaria.maker.repositories.remote.dto.players.SquadDto
import com.weldaria.maker.repositories.remote.dto.players.VenueDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto
import model.ImageModel
import model.ImageSize2
import players.GenderModel
import players.NationalityModel
import players.PlayerItem
import players.PlayerNameModel
import players.PlayerRole
import players.PositionModel
import players.PreferredFoot
import players.SquadModel
import role.Role
import teams.Team
import venues.VenueModel

/**
 * A missing position number becomes 0 and missing text becomes "".
 */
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
 * The id takes playerName's id first; when playerName or its id is null, it falls back to the
 * player's own id, or "" without one.
 */
fun PlayerDto.toPlayer(): PlayerItem {
    // playerRole follows position.type: "player" gives PLAYER, "doctor" gives MEDICAL_STAFF, and
    // any other type gives COACHING_STAFF, including a null position. A missing shirt number
    // becomes -1, and missing stats become a plain Any().
    return PlayerItem(
        id = playerName?.id ?: id.orEmpty(),
        playerName = if (playerName != null) {
            // Each missing part of playerName gets its own blank: an empty image, a position of
            // zeros and empty strings, and a foot of two empty strings.
            PlayerNameModel(
                image = playerName.image?.let { it.toImageModel() } ?: ImageModel.empty(),
                position = playerName.position?.toPosition() ?: PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = playerName.preferredFoot?.toPreferredFoot() ?: PreferredFoot("", ""),
                id = playerName.id.orEmpty(),
                name = playerName.name.orEmpty(),
                nickname = playerName.nickname.orEmpty(),
                playerMaster = playerName.playerMaster.orEmpty(),
                slug = playerName.slug.orEmpty()
            )
        } else {
            // Without a playerName, a fully blank PlayerNameModel is built, so callers still get
            // every field.
            PlayerNameModel(
                image = ImageModel.empty(),
                position = PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = PreferredFoot("", ""),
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
        image = image?.let { it.toImageModel() } ?: ImageModel.empty(),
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

/**
 * total is taken as sent and is not counted from data; a null data list gives an empty list.
 */
fun SquadDto.toSquad(): SquadModel {
    return SquadModel(
        total = total ?: 0,
        data = data?.map { it.toPlayer() } ?: listOf()
    )
}

/**
 * All three fields become "" when absent.
 */
fun VenueDto.toVenue(): VenueModel {
    return VenueModel(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkedVenueId = linkedVenueId.orEmpty()
    )
}

/**
 * shieldUrl, teamMaster and mainTeam are passed through untouched. The foundation date goes
 * through toDisplayDate.
 */
fun TeamDto.toTeam(): Team {
    // The image and headerImage fallbacks are ImageModels of empty strings built here, not
    // ImageModel.empty(). Each stats entry goes through StatsSingleMapper.toTeamStats.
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
        stats = stats?.map { StatsSingleMapper.toTeamStats(it) } ?: emptyList(),
        webPageUrl = webPageUrl.orEmpty(),
        facebookUrl = facebookUrl.orEmpty(),
        twitterUrl = twitterUrl.orEmpty(),
        instagramUrl = instagramUrl.orEmpty(),
        venueAreaId = venueAreaId.orEmpty(),
        venueName = venueName.orEmpty()
    )
}
