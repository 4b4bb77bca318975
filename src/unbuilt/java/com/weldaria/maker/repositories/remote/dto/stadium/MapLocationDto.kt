package com.weldaria.maker.repositories.remote.dto.stadium

import json.JsonName

/**
 * @param enabled The map enabled flag.
 * @param url The location url.
 * @param iframe The iframe of the map.
 */
data class MapLocationDto(
    @JsonName(name = "enabled") val enabled: Boolean?,
    @JsonName(name = "url") val url: String?,
    @JsonName(name = "iframe") val iframe: String?,
)
