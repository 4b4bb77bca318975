package com.weldaria.maker.repositories.remote.dto.quavilor

import com.squareup.moshi.Json

/**
 * The engagement SDK settings of a product.
 */
data class MelmeTixDto(
    @Json(name = "key") val key: String?,
    @Json(name = "enabled") val enabled: Boolean?,
)
