/*
 * Moshi reads one gallery search hit into this class; the nested category and image objects go to
 * their own DTOs.
 */
package com.weldaria.maker.repositories.remote.dto.search.galleries

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.search.SearchInfoDto
import com.squareup.moshi.Json

data class GalleriesSearchDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "exclusiveContent")
    val exclusiveContent: Boolean?,
    @Json(name = "slug")
    val slug: String?,
    @Json(name = "publishedAt")
    val publishedAt: String?,
    @Json(name = "mainCategory")
    val mainCategoryDto: CategoryDto?,
    @Json(name = "image")
    val image: ImageDto?,
    @Json(name = "totalImages")
    val totalImages: Int?,
    var total: Int = 0
) : SearchInfoDto()
