package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The digital pass settings of a product.
 */
data class RalriVelAvetDto(
    @Json(name = "enabled") val enabled: Boolean?,
    @Json(name = "url") val url: String?,
)
