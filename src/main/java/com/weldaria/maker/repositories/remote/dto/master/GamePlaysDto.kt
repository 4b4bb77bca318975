/*
 * Moshi maps the JSON gamePlays object here; predictor may be absent.
 */
package com.weldaria.maker.repositories.remote.dto.master

import com.squareup.moshi.Json

data class GamePlaysDto(
    @Json(name = "predictor") val predictor: PredictorDto?,
)
