package com.weldaria.maker.repositories.remote.dto.players

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto

/**
 * A squad entry: the player with shirt number, position, role and stats.
 */
data class PlayerDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "shirtNumber") val shirtNumber: Int?,
    @Json(name = "playerName") val playerName: PlayerNameDto?,
    @Json(name = "position") val position: PositionDto?,
    @Json(name = "role") val role: RoleDto?,
    @Json(name = "imageMainUrl") val imageMainUrl: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "stats") val stats: Any?,
    @Json(name = "teamShieldUrl") val teamShieldUrl: String?,
    @Json(name = "nationality") val nationality: NationalityDto?,
)
