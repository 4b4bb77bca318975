package com.weldaria.maker.repositories.remote.dto.gallery

import com.squareup.moshi.Json

/**
 * A page of galleries.
 */
data class GalleryListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<GalleryDto>,
)
