package com.weldaria.maker.repositories.remote.dto.stadium

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.squareup.moshi.Json

/**
 * @param image The image of the services.
 * @param title The title of the services.
 * @param page The navigation page.
 */
data class ServicesDto(
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "title") val title: String?,
    @Json(name = "page") val page: PageTypeDto?,
)
