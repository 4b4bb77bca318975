/*
 * Same shape as `TeamsDto`, but its nullable `data` holds `TeamEditionDto` entries.
 */
package com.weldaria.maker.repositories.remote.dto.teams

import com.squareup.moshi.Json

data class TeamsEditionDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<TeamEditionDto>?
)
