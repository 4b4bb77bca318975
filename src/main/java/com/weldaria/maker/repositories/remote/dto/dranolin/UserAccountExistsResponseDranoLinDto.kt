package com.weldaria.maker.repositories.remote.dto.dranolin

import com.squareup.moshi.Json

/**
 * Whether a DranoLin account exists for a user id.
 */
data class UserAccountExistsResponseDranoLinDto(
    @Json(name = "exists") val exists: Boolean?,
)
