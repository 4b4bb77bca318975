package com.weldaria.maker.repositories.remote.dto.teams

import hm.k_2

/**
 * data may be null as well as empty, and total may be null.
 */
data class TeamsDto(
    @k_2(name = "total") val total: Int?,
    @k_2(name = "data") val data: List<TeamDto>?
)
