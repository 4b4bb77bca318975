package com.weldaria.maker.repositories.remote.dto.profile.guest

import com.squareup.moshi.Json

/**
 * The guest id a fan is linked to.
 */
data class UserGuestIdDto(
    @Json(name = "guestId") val guestId: String?,
)
