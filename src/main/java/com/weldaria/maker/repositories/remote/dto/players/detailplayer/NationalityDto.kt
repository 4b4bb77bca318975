package com.weldaria.maker.repositories.remote.dto.players.detailplayer

import com.squareup.moshi.Json

/**
 * A nationality.
 */
data class NationalityDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "code") val code: String?,
)
