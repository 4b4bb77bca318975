/*
 * Describes one video as Moshi reads it from JSON. Each @Json annotation binds a property to the
 * key of the same name, except mainCategory, which fills categoryDto.
 */
package com.weldaria.maker.repositories.remote.dto.video

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.ThumbnailsDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a null value for any key is accepted. Code that reads a VideoDto
 * must check each field before using it.
 */
data class VideoDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "exclusiveContent") val exclusiveContent: Boolean?,
    @Json(name = "excerpt") val excerpt: String?,
    @Json(name = "thumbnails") val thumbnails: ThumbnailsDto?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "isStreaming") val isStreaming: Boolean?,
    @Json(name = "mainCategory") val categoryDto: CategoryDto?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "publishedAt") val publishedAt: String?,
    @Json(name = "contentBlocks") val contentBlocks: List<ContentBlockDto>?,
    @Json(name = "webUrl") val webUrl: String?
)
