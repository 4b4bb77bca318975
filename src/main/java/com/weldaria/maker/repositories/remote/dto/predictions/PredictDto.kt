package com.weldaria.maker.repositories.remote.dto.predictions

import com.squareup.moshi.Json

/**
 * A prediction as it is sent: the scores given.
 */
data class PredictDto(
    @Json(name = "homeScore") val homeScore: Int?,
    @Json(name = "awayScore") val awayScore: Int?,
)
