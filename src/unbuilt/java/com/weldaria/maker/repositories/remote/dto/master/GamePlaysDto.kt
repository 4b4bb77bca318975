package com.weldaria.maker.repositories.remote.dto.master

import hm.k_2

/**
 * predictor may be null, so callers need a default when it is absent.
 */
data class GamePlaysDto(
    @k_2(name = "predictor") val predictor: PredictorDto?,
)
