package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * A page of digital passes.
 */
data class RalriVelListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<RalriVelDto>?,
)
