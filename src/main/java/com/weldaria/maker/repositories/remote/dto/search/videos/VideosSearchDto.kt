/*
 * Holds one video hit from a search response as Moshi decodes it from JSON. Every field bound to a
 * JSON key is nullable, so an absent key decodes to null instead of failing.
 */
package com.weldaria.maker.repositories.remote.dto.search.videos

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.search.SearchInfoDto
import com.squareup.moshi.Json

/**
 * Unlike the other fields, total is a mutable non-null Int that defaults to 0, so callers can
 * assign it after decoding; the class also extends SearchInfoDto.
 */
data class VideosSearchDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "exclusiveContent") val exclusiveContent: Boolean?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "publishedAt") val publishedAt: String?,
    @Json(name = "mainCategory") val mainCategoryDto: CategoryDto?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "categories") val categories: List<String>?,
    @Json(name = "tags") val tags: List<String>?,
    var total: Int = 0
) : SearchInfoDto()
