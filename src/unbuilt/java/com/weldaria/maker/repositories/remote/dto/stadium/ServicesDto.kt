package com.weldaria.maker.repositories.remote.dto.stadium

import com.weldaria.maker.repositories.remote.dto.ImageDto
import json.JsonName

/**
 * @param image The image of the services.
 * @param title The title of the services.
 * @param page The navigation page.
 */
data class ServicesDto(
    @JsonName(name = "image") val image: ImageDto?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "page") val page: PageTypeDto?,
)
