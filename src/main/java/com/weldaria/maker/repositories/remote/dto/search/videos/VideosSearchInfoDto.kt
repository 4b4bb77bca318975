/*
 * Wraps a page of video search hits: the reported total and the decoded items.
 */
package com.weldaria.maker.repositories.remote.dto.search.videos

import com.squareup.moshi.Json

data class VideosSearchInfoDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<VideosSearchDto>?
)
