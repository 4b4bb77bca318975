/*
 * Moshi-mapped menu entry; every field is a nullable string, so absent JSON keys decode as null.
 */
package com.weldaria.maker.repositories.remote.dto.navigation

import com.squareup.moshi.Json

data class MenuTypeDto(
    @Json(name = "name") val name: String?,
    @Json(name = "page") val page: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "target") val target: String?,
)
