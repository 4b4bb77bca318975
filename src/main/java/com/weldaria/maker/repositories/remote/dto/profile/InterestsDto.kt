package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * A user's interests.
 */
data class InterestsDto(
    @Json(name = "id") val id: String?,
    @Json(name = "user") val user: String?,
    @Json(name = "interests") val interests: List<String>?,
)
