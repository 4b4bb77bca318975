/*
 * Converts a raw chat message into the public chat message type. It fills defaults for missing
 * fields and passes the message's reactions through the session before building the result.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.engagementsdk.chat.data.toChatMessage
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * Transforms[PubnubChatMessage] to [MelmeTixChatMessage]
 */
internal class MelmeTixMessageMapper(private val session: ChatSession) : (PubnubChatMessage) -> MelmeTixChatMessage {
    override fun invoke(message: PubnubChatMessage): MelmeTixChatMessage {
        // A missing time token becomes 0.
        val timeToken = message.pubnubTimeToken?.toLong() ?: 0L
        val myReactions = session.processReactionCounts(message.reactions)
        // A message with no event type is treated as a newly created message.
        val types = message.messageEvent?.toPubnubChatEventType() ?: PubnubChatEventType.MESSAGE_CREATED
        return message.toChatMessage(timeToken, myReactions, types)
    }
}
