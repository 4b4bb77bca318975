/*
 * Moshi reads the gallery section of a search response: a total plus a list of hits.
 */
package com.weldaria.maker.repositories.remote.dto.search.galleries

import com.squareup.moshi.Json

data class GalleriesSearchInfoDto(
    @Json(name = "total")
    val total: Int?,
    @Json(name = "data")
    val data: List<GalleriesSearchDto>?
)
