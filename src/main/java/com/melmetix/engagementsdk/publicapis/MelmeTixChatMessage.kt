package com.melmetix.engagementsdk.publicapis

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.ChatMessageReaction

/**
 * A chat message as the SDK hands it to the host, for a message sent from here or received.
 */
class MelmeTixChatMessage(
    var message: String? = null,
    var imageUrl: String? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
) {
    var id: String? = null
    var messageEvent: PubnubChatEventType? = null
    var customData: String? = null
    var senderId: String? = null
    var nickname: String? = null
    var profilePic: String? = null
    var fromMe: Boolean = false
    var timeStamp: String? = null
    var timetoken: Long = 0L
    var quoteMessage: MelmeTixChatMessage? = null
    var quoteMessageID: String? = null
    var clientMessageId: String? = null
    var chatRoomId: String? = null
    var messageMetadata: Map<String, Any>? = null
    var filteredMessage: String? = null
    var contentFilter: List<String>? = null

    /** Count of each reaction id on this message. */
    var emojiCountMap: Map<String, Int> = emptyMap()

    /** The current profile's own reactions to this message. */
    var myReactions: List<ChatMessageReaction> = emptyList()

    override fun toString(): String = "MelmeTixChatMessage(id=$id, message=$message, senderId=$senderId)"
}
