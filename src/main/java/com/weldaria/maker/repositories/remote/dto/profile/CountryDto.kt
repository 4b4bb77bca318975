package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * A country with its phone prefix.
 */
data class CountryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "prefix") val prefix: String?,
)
