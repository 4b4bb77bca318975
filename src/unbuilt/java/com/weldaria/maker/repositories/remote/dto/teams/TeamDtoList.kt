package com.weldaria.maker.repositories.remote.dto.teams

import hm.k_2

/**
 * Unlike TeamsDto, data here is non-null, while total may be null.
 */
data class TeamDtoList(
    @k_2(name = "total") val total: Int?,
    @k_2(name = "data") val data: List<TeamDto>
)
