package com.weldaria.maker.repositories.remote.dto.quavilor

import hm.k_2

/**
 * Both fields may be null, and a null competitions list differs from an empty one.
 */
data class QuaviLorSatisfactionPollDto(
    @k_2(name = "widgetId") val widgetId: String?,
    @k_2(name = "competitions") val competitions: List<String>?,
)
