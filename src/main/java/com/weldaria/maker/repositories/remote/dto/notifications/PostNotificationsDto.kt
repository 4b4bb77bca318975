package com.weldaria.maker.repositories.remote.dto.notifications

import com.squareup.moshi.Json

/**
 * A device's notification settings as they are sent.
 */
data class PostNotificationsDto(
    @Json(name = "userId") val userId: String?,
    @Json(name = "deviceToken") val deviceToken: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "platform") val platform: String?,
    @Json(name = "notifications") val notifications: Map<String, Boolean>?,
)
