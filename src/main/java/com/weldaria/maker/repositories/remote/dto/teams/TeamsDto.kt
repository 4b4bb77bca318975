/*
 * Moshi reads a total and a team list; both are nullable, so callers must handle null.
 */
package com.weldaria.maker.repositories.remote.dto.teams

import com.squareup.moshi.Json

data class TeamsDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<TeamDto>?
)
