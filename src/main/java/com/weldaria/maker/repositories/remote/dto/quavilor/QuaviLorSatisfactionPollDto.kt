/*
 * Moshi maps a widget id and a list of competition strings here.
 */
package com.weldaria.maker.repositories.remote.dto.quavilor

import com.squareup.moshi.Json

data class QuaviLorSatisfactionPollDto(
    @Json(name = "widgetId") val widgetId: String?,
    @Json(name = "competitions") val competitions: List<String>?,
)
