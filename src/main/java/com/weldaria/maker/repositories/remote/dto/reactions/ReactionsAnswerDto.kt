package com.weldaria.maker.repositories.remote.dto.reactions

import com.squareup.moshi.Json

/**
 * How many users gave each reaction to a content item.
 */
data class ReactionsAnswerDto(
    @Json(name = "contentUrl") val contentUrl: String?,
    @Json(name = "sad") val sad: Int?,
    @Json(name = "celebration") val celebration: Int?,
    @Json(name = "champions") val champions: Int?,
    @Json(name = "surprise") val surprise: Int?,
)
