package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The answer to a resent verification email.
 */
data class ResendVerificationEmailResponseDto(
    @Json(name = "message") val message: String?,
)
