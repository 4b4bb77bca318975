package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

/**
 * @param enabled The map enabled flag.
 * @param url The location url.
 * @param iframe The iframe of the map.
 */
data class MapLocationDto(
    @Json(name = "enabled") val enabled: Boolean?,
    @Json(name = "url") val url: String?,
    @Json(name = "iframe") val iframe: String?,
)
