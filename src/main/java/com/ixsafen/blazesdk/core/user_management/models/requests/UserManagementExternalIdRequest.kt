package com.ixsafen.blazesdk.core.user_management.models.requests

import androidx.annotation.Keep

/**
 * Body of the user registration: the host's id for the user, or null for an anonymous one.
 */
@Keep
data class UserManagementExternalIdRequest(
    val externalUserId: String?,
)
