package com.weldaria.maker.repositories.remote.dto.players.match

import com.squareup.moshi.Json

/**
 * A referee.
 */
data class RefereeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nickname") val nickname: String?,
)
