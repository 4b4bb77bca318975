package com.weldaria.maker.repositories.remote.dto.profile.request

import com.squareup.moshi.Json

/**
 * The fan's profile changes as they are sent.
 */
data class FanMeRequestDto(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "marketingOptIn") val marketingOptIn: Boolean?,
)
