package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * Whether the privacy policy the user accepted is the one in force.
 */
data class ShowPrivacyPolicyDto(
    @Json(name = "isActualVersion") val isActualVersion: Boolean?,
    @Json(name = "major") val major: Int?,
    @Json(name = "minor") val minor: Int?,
)
