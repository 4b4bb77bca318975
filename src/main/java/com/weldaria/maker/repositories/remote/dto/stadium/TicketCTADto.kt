package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * The ticket call to action of a venue.
 */
data class TicketCTADto(
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "appPage") val appPage: PageTypeDto?,
)
