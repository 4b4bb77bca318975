package com.ixsafen.blazesdk.core.user_management.models.responses

import androidx.annotation.Keep

/**
 * The user the backend knows: its id, the token for authenticated calls and the Blaze user id.
 */
@Keep
data class UserManagementResponse(
    val userId: String?,
    val apiToken: String?,
    val blaze_user_id: String?,
)
