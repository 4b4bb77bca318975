package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * The brand's corner and shadow styles.
 */
data class BrandStylesDto(
    @Json(name = "id") val id: String?,
    @Json(name = "corner") val corner: String?,
    @Json(name = "shadow") val shadow: String?,
)
