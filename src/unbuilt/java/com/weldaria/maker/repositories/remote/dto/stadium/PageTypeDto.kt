package com.weldaria.maker.repositories.remote.dto.stadium

import json.JsonName

/**
 * @param type The page type.
 * @param page The page.
 * @param url The url of the page.
 * @param target The target of the page.
 */
data class PageTypeDto(
    @JsonName(name = "type") val type: String?,
    @JsonName(name = "page") val page: String?,
    @JsonName(name = "url") val url: String?,
    @JsonName(name = "target") val target: String?,
)
