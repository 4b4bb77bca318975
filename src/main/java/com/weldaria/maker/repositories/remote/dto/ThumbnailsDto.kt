package com.weldaria.maker.repositories.remote.dto

import com.squareup.moshi.Json

/**
 * The portrait and landscape thumbnail addresses of a video or widget.
 */
data class ThumbnailsDto(
    @Json(name = "portrait") val portrait: String?,
    @Json(name = "landscape") val landscape: String?,
)
