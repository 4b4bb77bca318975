package com.weldaria.maker.repositories.remote.dto

import com.squareup.moshi.Json

/**
 * An image as the club backend serves it: its media id, file extension, caption and address.
 */
data class ImageDto(
    @Json(name = "id") val id: String?,
    @Json(name = "mediaSourceId") val mediaSourceId: String?,
    @Json(name = "extension") val extension: String?,
    @Json(name = "caption") val caption: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "alt") val alt: String?,
)
