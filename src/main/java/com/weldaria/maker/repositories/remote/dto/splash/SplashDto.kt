/*
 * Top-level splash payload: the splash config plus a sponsor list. Both fields are non-null, so
 * neither is optional.
 */
package com.weldaria.maker.repositories.remote.dto.splash

import com.weldaria.maker.repositories.remote.dto.sponsors.SponsorDto
import com.squareup.moshi.Json

data class SplashDto(
    @Json(name = "splash") val splash: SplashConfigDto,
    @Json(name = "sponsors") val sponsors: List<SponsorDto>
)
