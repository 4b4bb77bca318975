package com.melmetix.engagementsdk.reaction.models

import com.google.gson.annotations.SerializedName

/**
 * One profile's reaction to a target, here a chat message.
 */
data class UserReaction(
    @SerializedName("id") val id: String = "",
    @SerializedName("reaction_id") val reactionId: String = "",
    @SerializedName("target_id") val targetId: String = "",
    @SerializedName("reacted_by_id") val reactedById: String = "",
)
