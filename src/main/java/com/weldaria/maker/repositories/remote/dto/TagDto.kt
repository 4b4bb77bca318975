package com.weldaria.maker.repositories.remote.dto

import com.squareup.moshi.Json

/**
 * A tag attached to a news item.
 */
data class TagDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "slug") val slug: String?,
)
