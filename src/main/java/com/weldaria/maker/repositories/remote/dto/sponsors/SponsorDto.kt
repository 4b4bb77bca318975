package com.weldaria.maker.repositories.remote.dto.sponsors

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * A sponsor.
 */
data class SponsorDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "format") val format: String?,
    @Json(name = "image") val image: ImageDto?,
)
