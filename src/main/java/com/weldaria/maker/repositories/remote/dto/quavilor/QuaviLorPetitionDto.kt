package com.weldaria.maker.repositories.remote.dto.quavilor

import com.squareup.moshi.Json

/**
 * The men of the match of the games asked for.
 */
data class QuaviLorPetitionDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<QuaviLorDto>?,
)
