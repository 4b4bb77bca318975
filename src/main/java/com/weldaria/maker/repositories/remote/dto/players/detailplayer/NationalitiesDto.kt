package com.weldaria.maker.repositories.remote.dto.players.detailplayer

import com.squareup.moshi.Json

/**
 * The nationalities of the football service.
 */
data class NationalitiesDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<NationalityDto>,
)
