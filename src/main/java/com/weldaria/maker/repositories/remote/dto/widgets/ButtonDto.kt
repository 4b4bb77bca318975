package com.weldaria.maker.repositories.remote.dto.widgets

import com.squareup.moshi.Json

/**
 * A button of a module: its label, and the page or address it opens.
 */
data class ButtonDto(
    @Json(name = "name") val name: String?,
    @Json(name = "page") val page: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "target") val target: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "position") val position: String?,
)
