package com.weldaria.maker.repositories.remote.dto

import com.squareup.moshi.Json

/**
 * An image as the club backend serves it: its id, address, where it comes from, the link it leads
 * to and its portrait and landscape variants.
 */
data class ImageDto(
    @Json(name = "id") val id: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "target") val target: String?,
    @Json(name = "thumbnails") val thumbnails: ThumbnailsDto?,
)
