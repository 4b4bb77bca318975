package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * A plain answer of the backend.
 */
data class GeneralMessageResponseDto(
    @Json(name = "message") val message: String?,
)
