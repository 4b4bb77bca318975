package com.weldaria.maker.repositories.remote.dto.players

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto

/**
 * The player a squad entry stands for.
 */
data class PlayerNameDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "playerMaster") val playerMaster: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "position") val position: PositionDto?,
    @Json(name = "preferredFoot") val preferredFoot: PreferredFootDto?,
)
