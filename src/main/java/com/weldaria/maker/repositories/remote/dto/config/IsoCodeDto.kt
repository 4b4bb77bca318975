package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * The country iso code the master service locates for the caller.
 */
data class IsoCodeDto(
    @Json(name = "iso") val iso: String?,
)
