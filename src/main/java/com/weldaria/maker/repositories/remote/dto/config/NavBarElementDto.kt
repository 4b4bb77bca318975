package com.weldaria.maker.repositories.remote.dto.config

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto

/**
 * What a navigation bar entry opens: a link (its url) or a page (the page's config, as the nav-bar
 * mapper reads it).
 */
data class NavBarElementDto(
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "page") val page: PageConfigDto?,
)
