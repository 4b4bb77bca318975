package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage

/**
 * Filters Delete Messages out of the incoming [PubnubChatMessage] stream.
 * Messages without an event type are kept.
 */
internal object DeletedMessageFilter: (PubnubChatMessage) -> Boolean {
    override fun invoke(message: PubnubChatMessage): Boolean {
        // Returns false only for MESSAGE_DELETED and IMAGE_DELETED; a null event type equals
        // neither, so that message is kept.
        val eventType = message.messageEvent?.toPubnubChatEventType()
        return !(eventType == PubnubChatEventType.MESSAGE_DELETED ||
            eventType == PubnubChatEventType.IMAGE_DELETED)
    }
}
