package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.chat.ChatMessageReaction

/**
 * Told when a reaction is added to or removed from a message, found by time token or id.
 */
interface MessageWithReactionListener {
    fun addMessageReaction(messagePubnubToken: Long?, messageId: String?, chatMessageReaction: ChatMessageReaction)

    fun removeMessageReaction(messagePubnubToken: Long?, messageId: String?, emojiId: String)
}
