package com.weldaria.maker.repositories.remote.dto.profile.fanme

import com.squareup.moshi.Json

/**
 * The id of what the backend created or changed.
 */
data class IdDto(
    @Json(name = "id") val id: String?,
)
