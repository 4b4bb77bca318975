package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * A VIP service of a venue.
 */
data class VIPServicesDto(
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "page") val page: PageTypeDto?,
)
