package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The file of a downloaded digital pass.
 */
data class RalriVelDownloadResponseDto(
    @Json(name = "url") val url: String?,
    @Json(name = "content") val content: String?,
)
