package com.melmetix.engagementsdk.chat.data.remote

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * A pinned message of a chat room; [id] is the pin's own id, which unpinning needs.
 */
data class PinMessageInfo(
    val id: String,
    val messageId: String?,
    val messagePayload: MelmeTixChatMessage?,
    val chatRoomId: String?,
    val pinnedById: String?,
)
