package com.melmetix.engagementsdk.chat

/**
 * A reaction on a chat message: which one, and the ids that removing it needs.
 */
data class ChatMessageReaction(
    val emojiId: String,
    val pubnubActionToken: Long? = null,
    val userReactionId: String? = null,
)
