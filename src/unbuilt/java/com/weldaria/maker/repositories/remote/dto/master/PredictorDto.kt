package com.weldaria.maker.repositories.remote.dto.master

import hm.k_2

/**
 * enabled is a nullable Boolean, so callers must handle null as well as true and false.
 */
data class PredictorDto(
    @k_2(name = "enabled") val enabled: Boolean?,
)
