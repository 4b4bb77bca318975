package com.weldaria.maker.repositories.remote.dto.stadium

import com.weldaria.maker.repositories.remote.dto.ImageDto
import json.JsonName

/**
 * @param image The image of the event.
 * @param title The title of the event.
 * @param description The description of the event.
 * @param date The date of the event.
 * @param page The navigation page.
 */
data class SpecialEventsDto(
    @JsonName(name = "image") val image: ImageDto?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "description") val description: String?,
    @JsonName(name = "date") val date: String?,
    @JsonName(name = "page") val page: PageTypeDto?,
)
