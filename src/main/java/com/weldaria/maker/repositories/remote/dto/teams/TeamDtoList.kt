/*
 * Moshi reads a total count and a list of teams; here `data` is declared non-null, unlike in
 * `TeamsDto`.
 */
package com.weldaria.maker.repositories.remote.dto.teams

import com.squareup.moshi.Json

data class TeamDtoList(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<TeamDto>
)
