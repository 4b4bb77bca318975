/*
 * Maps a server chat message to the host's MelmeTixChatMessage: the text and image fields go
 * through the constructor, and an apply block copies everything else. A quoted message is mapped
 * by this same function, with its own time token (0 when absent), no reactions of the profile and
 * the created event.
 */
package com.melmetix.engagementsdk.chat.data

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.ChatMessageReaction
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * The host's form of a server message. [myReactions] are the current profile's own reactions;
 * the counts come from all of the message's reactions.
 */
internal fun PubnubChatMessage.toChatMessage(
    timeToken: Long,
    myReactions: List<ChatMessageReaction>,
    eventType: PubnubChatEventType,
): MelmeTixChatMessage {
    // Inside apply, this is the new message, so the receiver needs its own name.
    val source = this
    return MelmeTixChatMessage(
        message = message,
        imageUrl = imageUrl,
        imageWidth = imageWidth,
        imageHeight = imageHeight,
    ).apply {
        id = source.messageId
        messageEvent = eventType
        customData = source.customData
        senderId = source.senderId
        nickname = source.senderNickname
        profilePic = source.senderImageUrl
        timeStamp = source.createdAt
        timetoken = timeToken
        quoteMessage = source.quoteMessage?.toChatMessage(
            source.quoteMessage.pubnubTimeToken ?: 0L,
            emptyList(),
            PubnubChatEventType.MESSAGE_CREATED
        )
        quoteMessageID = source.quoteMessageId
        clientMessageId = source.clientMessageId
        chatRoomId = source.chatRoomId
        messageMetadata = source.messageMetadata
        filteredMessage = source.filteredMessage
        contentFilter = source.contentFilter
        // For reactions with ids heart, heart and clap, this gives {heart=2, clap=1}; null
        // reactions give an empty map.
        emojiCountMap = source.reactions.orEmpty().groupingBy { it.reactionId }.eachCount()
        this.myReactions = myReactions
    }
}
