package com.weldaria.maker.repositories.remote.dto.predictions

import com.squareup.moshi.Json

/**
 * A prediction as it is sent: the prediction answered and the scores given.
 */
data class PredictDto(
    @Json(name = "predictionId") val predictionId: String?,
    @Json(name = "homeScore") val homeScore: Int?,
    @Json(name = "awayScore") val awayScore: Int?,
)
