package com.weldaria.maker.repositories.remote.dto.magazine

import com.squareup.moshi.Json

/**
 * A page of magazine issues.
 */
data class MagazinesDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<MagazineDto>?,
)
