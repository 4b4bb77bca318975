package com.weldaria.maker.repositories.remote.dto.players.lineups

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto

/**
 * A player as a line-up, event or comment names it.
 */
data class LineupPlayerDto(
    @Json(name = "id") val id: String?,
    @Json(name = "playerMaster") val playerMaster: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "preferredFoot") val preferredFoot: PreferredFootDto?,
    @Json(name = "imageMainUrl") val imageMainUrl: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "image") val image: ImageDto?,
)
