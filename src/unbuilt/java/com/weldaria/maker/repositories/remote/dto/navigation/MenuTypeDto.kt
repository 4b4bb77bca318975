package com.weldaria.maker.repositories.remote.dto.navigation

import hm.k_2

/**
 * Every field is nullable; callers cannot assume any one is present.
 */
data class MenuTypeDto(
    @k_2(name = "name") val name: String?,
    @k_2(name = "page") val page: String?,
    @k_2(name = "url") val url: String?,
    @k_2(name = "source") val source: String?,
    @k_2(name = "target") val target: String?,
)
