package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json

/**
 * What a navigation bar entry opens: a link or a page.
 */
data class NavBarElementDto(
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "page") val page: String?,
)
