package com.weldaria.maker.repositories.remote.dto.video

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.ThumbnailsDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto

import json.JsonName

/**
 * Every field is nullable, so callers must handle null for each one. JsonName ties each property
 * to its key, so "mainCategory" fills categoryDto. publishedAt stays a raw String here.
 */
data class VideoDto(
    @JsonName(name = "id") val id: String?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "exclusiveContent") val exclusiveContent: Boolean?,
    @JsonName(name = "excerpt") val excerpt: String?,
    @JsonName(name = "thumbnails") val thumbnails: ThumbnailsDto?,
    @JsonName(name = "slug") val slug: String?,
    @JsonName(name = "code") val code: String?,
    @JsonName(name = "source") val source: String?,
    @JsonName(name = "isStreaming") val isStreaming: Boolean?,
    @JsonName(name = "mainCategory") val categoryDto: CategoryDto?,
    @JsonName(name = "image") val image: ImageDto?,
    @JsonName(name = "publishedAt") val publishedAt: String?,
    @JsonName(name = "contentBlocks") val contentBlocks: List<ContentBlockDto>?,
    @JsonName(name = "webUrl") val webUrl: String?
)
