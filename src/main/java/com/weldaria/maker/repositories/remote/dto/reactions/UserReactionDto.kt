package com.weldaria.maker.repositories.remote.dto.reactions

import com.squareup.moshi.Json

/**
 * The reaction one user gave to a content item.
 */
data class UserReactionDto(
    @Json(name = "userId") val userId: String?,
    @Json(name = "contentUrl") val contentUrl: String?,
    @Json(name = "type") val type: String?,
)
