package com.weldaria.maker.repositories.remote.dto.events

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * An upcoming event of the club's sites.
 */
data class NextEventDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "site") val site: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "dateTime") val dateTime: String?,
    @Json(name = "startDateTime") val startDateTime: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "image") val image: ImageDto?,
)
