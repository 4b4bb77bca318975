/*
 * Holds one page of news search results with their total count, either of which may be null.
 */
package com.weldaria.maker.repositories.remote.dto.search.news

import com.squareup.moshi.Json

data class NewsSearchInfoDto (
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<NewsSearchDto>?
)
