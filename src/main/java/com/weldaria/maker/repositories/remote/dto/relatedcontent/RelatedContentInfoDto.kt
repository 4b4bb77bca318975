package com.weldaria.maker.repositories.remote.dto.relatedcontent

import com.squareup.moshi.Json

/**
 * The content related to a page or item.
 */
data class RelatedContentInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<RelatedContentItemDto>?,
)
