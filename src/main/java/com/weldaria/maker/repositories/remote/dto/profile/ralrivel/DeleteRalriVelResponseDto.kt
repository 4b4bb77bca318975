package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The answer to a deleted digital pass.
 */
data class DeleteRalriVelResponseDto(
    @Json(name = "id") val id: String?,
    @Json(name = "message") val message: String?,
)
