package com.ixsafen.blazesdk.core.user_management.models.requests

import androidx.annotation.Keep

/**
 * Body of a token refresh: the user and the token to replace.
 */
@Keep
data class UserManagementRefreshTokenRequestNew(
    val userId: String,
    val apiToken: String,
)
