package com.weldaria.maker.repositories.remote.dto.relatedcontent

import com.squareup.moshi.Json

/**
 * One related content item.
 */
data class RelatedContentItemDto(
    @Json(name = "id") val id: String?,
    @Json(name = "targetEntity") val targetEntity: String?,
    @Json(name = "publishedAt") val publishedAt: String?,
    @Json(name = "data") val data: RelatedContentDataDto?,
)
