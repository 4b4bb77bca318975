package com.ixsafen.blazesdk.core.user_management.models.requests

import androidx.annotation.Keep

/**
 * The user's activity: ids of the moments watched and of the story pages seen. Posted to sync it
 * and returned when it is fetched.
 */
@Keep
data class UserActivityRequest(
    val viewedMoments: List<String>,
    val viewedStories: List<String>,
)
