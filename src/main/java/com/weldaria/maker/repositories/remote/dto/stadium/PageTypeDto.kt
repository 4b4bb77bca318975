package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

/**
 * @param type The page type.
 * @param page The page.
 * @param url The url of the page.
 * @param target The target of the page.
 */
data class PageTypeDto(
    @Json(name = "type") val type: String?,
    @Json(name = "page") val page: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "target") val target: String?,
)
