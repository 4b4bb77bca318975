package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage

/**
 * Receives a [PubnubChatMessage], notifies the message listener when the message is a Delete message
 * and passes the message on unchanged.
 */
internal class MessageDeleteNotifier(private val session: ChatSession) : (PubnubChatMessage) -> PubnubChatMessage {
    override fun invoke(message: PubnubChatMessage): PubnubChatMessage {
        // A null event type matches neither delete type, so such messages pass through without any
        // notification.
        val eventType = message.messageEvent?.toPubnubChatEventType()
        if (eventType == PubnubChatEventType.MESSAGE_DELETED ||
            eventType == PubnubChatEventType.IMAGE_DELETED
        ) {
            // A delete event without a message id notifies nobody; the message is still returned
            // as is.
            message.messageId?.let {
                session.proxyMsgListener.onDeleteMessage(it)
            }
        }
        return message
    }
}
