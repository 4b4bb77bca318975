package com.weldaria.maker.repositories.remote.dto.teams

import hm.k_2

/**
 * Same shape as TeamsDto but holds TeamEditionDto entries; both fields may be null.
 */
data class TeamsEditionDto(
    @k_2(name = "total") val total: Int?,
    @k_2(name = "data") val data: List<TeamEditionDto>?
)
