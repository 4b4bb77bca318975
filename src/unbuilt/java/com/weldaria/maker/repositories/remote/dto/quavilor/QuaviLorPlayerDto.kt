package com.weldaria.maker.repositories.remote.dto.quavilor

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.PositionDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto
import hm.k_2

/**
 * Every property is nullable, so callers must handle any field being absent. id and playerMaster
 * are separate strings and either may be null.
 */
data class QuaviLorPlayerDto(
    @k_2(name = "id") val id: String?,
    @k_2(name = "playerMaster") val playerMaster: String?,
    @k_2(name = "name") val name: String?,
    @k_2(name = "nickname") val nickname: String?,
    @k_2(name = "preferredFoot") val preferredFoot: PreferredFootDto?,
    @k_2(name = "slug") val slug: String?,
    @k_2(name = "position") val position: PositionDto?,
    @k_2(name = "image") val image: ImageDto?,
)
