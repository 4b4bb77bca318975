package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The street types of the address forms.
 */
data class StreetTypeListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<StreetTypeDto>?,
)
