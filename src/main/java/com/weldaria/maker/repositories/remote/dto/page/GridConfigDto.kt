/*
 * Holds one grid's display settings: optional styles, two nullable boolean flags and an accessible
 * text mode string.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

data class GridConfigDto(
    @Json(name = "styles") val styles: StylesDto?,
    @Json(name = "fullWidth") val fullWidth: Boolean?,
    @Json(name = "isContent") val isContent: Boolean?,
    @Json(name = "accessibleTextMode") val accessibleTextMode: String?,
)
