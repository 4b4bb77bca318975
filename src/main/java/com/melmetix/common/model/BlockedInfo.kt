package com.melmetix.common.model

import com.google.gson.annotations.SerializedName

/**
 * One block: the current profile has blocked [blockedProfileID]. [id] is the block's own id,
 * which unblocking needs.
 */
data class BlockedInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("blocked_profile_id") val blockedProfileID: String = "",
    @SerializedName("blocked_by_profile_id") val blockedByProfileId: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
)
