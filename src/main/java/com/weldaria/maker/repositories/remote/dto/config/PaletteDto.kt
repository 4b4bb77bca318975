package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * The brand palette: brand, secondary, accent and neutral scales.
 */
data class PaletteDto(
    @Json(name = "brand") val brand: ColorScaleDto?,
    @Json(name = "secondary") val secondary: ColorScaleDto?,
    @Json(name = "accent") val accent: ColorScaleDto?,
    @Json(name = "neutralApp") val neutralApp: ColorScaleDto?,
)
