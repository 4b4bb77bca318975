package app.mapping

import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto
import data.mapper.toTeam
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
