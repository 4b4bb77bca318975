package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * A country of the master service's list.
 */
data class CountryDPDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "isoCode") val isoCode: String?,
)
