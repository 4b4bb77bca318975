package com.weldaria.maker.repositories.remote.dto.gallery

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto

/**
 * A photo gallery with its images.
 */
data class GalleryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "exclusiveContent") val exclusiveContent: Boolean?,
    @Json(name = "publishedAt") val publishedAt: String?,
    @Json(name = "mainCategory") val categoryDto: CategoryDto?,
    @Json(name = "totalImages") val totalImages: Int?,
    @Json(name = "imageCollection") val imageCollection: List<ImageDto?>?,
    @Json(name = "webUrl") val webUrl: String?,
)
