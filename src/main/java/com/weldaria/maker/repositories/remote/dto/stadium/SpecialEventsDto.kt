package com.weldaria.maker.repositories.remote.dto.stadium

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.squareup.moshi.Json

/**
 * @param image The image of the event.
 * @param title The title of the event.
 * @param description The description of the event.
 * @param date The date of the event.
 * @param page The navigation page.
 */
data class SpecialEventsDto(
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "page") val page: PageTypeDto?,
)
