package app.mapping

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.DetailPlayerDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto
import data.mapper.toPlayer
import data.mapper.toTeam
import model.ImageModel
import players.AssistsInfo
import players.GenderModel
import players.NationalityModel
import players.PreferredFoot
import role.Role

/**
 * Converts a GenderDto object to a GenderModel object.
 *
 * @param this The GenderDto object to be converted.
 *
 * @return The converted GenderModel object.
 */
fun GenderDto.toGender(): GenderModel {
    return GenderModel(
        id = id ?: "",
        name = name ?: "",
        type = type ?: ""
    )
}

/**
 * Converts a [TeamsDto] to a list of teams.
 *
 * @return The list of teams if [TeamsDto.data] is not null, otherwise an empty list.
 */
@Suppress("unused")
fun TeamsDto.toTeams() = ArrayList(data?.map { teamDto ->
    teamDto.toTeam()
} ?: emptyList())

/**
 * Converts a [NationalityDto] object to a [NationalityModel] object.
 *
 * @param this The [NationalityDto] object to be converted.
 *
 * @return The converted [NationalityModel] object.
 */
fun NationalityDto.toNationality(): NationalityModel {
    return NationalityModel(
        id = id ?: "",
        name = name ?: "",
        code = code ?: ""
    )
}

/**
 * Converts a [PreferredFootDto] object to a [PreferredFoot] object.
 *
 * @param this The [PreferredFootDto] object to be converted.
 *
 * @return The converted [PreferredFoot] object.
 */
fun PreferredFootDto.toPreferredFoot(): PreferredFoot {
    return PreferredFoot(
        id = id ?: "",
        name = name ?: ""
    )
}

/**
 * Converts a RoleDto to a Role.
 *
 * @param this The RoleDto to be converted.
 * @return The converted Role.
 */
@Suppress("unused")
fun RoleDto.toRole(): Role {
    return Role(
        id = id ?: "",
        name = name ?: "",
        type = type ?: ""
    )
}

/**
 * Converts the DTO to an [AssistsInfo], mapping each field.
 *
 * @param this the DTO to be converted.
 *
 * @return an instance of AssistsInfo.
 */
fun DetailPlayerDto.toPlayerDetailModel(): AssistsInfo {
    // Null nested objects become placeholder models filled with empty strings. The URL fields stay
    // nullable and pass through unchanged.
    return AssistsInfo(
        gender = gender?.toGender() ?: GenderModel("", "", ""),
        nationality = nationality?.toNationality() ?: NationalityModel("", "", ""),
        squads = squads?.map { it.toPlayer() } ?: emptyList(),
        id = id ?: "",
        name = name ?: "",
        nickname = nickname ?: "",
        description = description ?: "",
        slug = slug ?: "",
        career = career ?: "",
        debut = debut ?: "",
        birthDate = birthDate ?: "",
        birthPlace = birthPlace ?: "",
        image = image?.let { it.toImageModel() } ?: ImageModel.empty(),
        weight = weight?.let { it.toString() } ?: "",
        height = height?.let { it.toString() } ?: "",
        preferredFoot = preferredFoot?.toPreferredFoot() ?: PreferredFoot("", ""),
        facebookUrl = facebookUrl,
        instagramUrl = instagramUrl,
        twitterUrl = twitterUrl,
        websiteUrl = websiteUrl,
        storeUrl = storeUrl,
        international = international ?: false,
        community = community ?: false,
    )
}
