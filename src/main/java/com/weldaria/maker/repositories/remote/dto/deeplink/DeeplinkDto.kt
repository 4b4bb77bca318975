package com.weldaria.maker.repositories.remote.dto.deeplink

import com.squareup.moshi.Json

/**
 * A generated deep link.
 */
data class DeeplinkDto(
    @Json(name = "url") val url: String?,
)
