package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * A street type of the address forms.
 */
data class StreetTypeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
