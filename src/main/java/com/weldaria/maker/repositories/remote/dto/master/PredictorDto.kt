/*
 * Holds the predictor flag from JSON; enabled stays null if absent.
 */
package com.weldaria.maker.repositories.remote.dto.master

import com.squareup.moshi.Json

data class PredictorDto(
    @Json(name = "enabled") val enabled: Boolean?,
)
