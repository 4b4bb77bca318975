package com.weldaria.maker.repositories.remote.dto.reactions

import com.squareup.moshi.Json

/**
 * A reaction as it is sent, with the guest's id when not signed in.
 */
data class UserReactionPostDto(
    @Json(name = "userId") val userId: String?,
    @Json(name = "type") val type: String?,
)
