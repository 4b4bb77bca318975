package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * Filters out all the messages which are moderated. It uses [ChatSession.isMessageModerated] to find whether a message is moderated or otherwise.
 */
internal class ModerationFilter(private val session: ChatSession, private val user: MelmeTixProfile) : (MelmeTixChatMessage) -> Boolean {
    /**
     * True keeps the message: only messages the session reports as unmoderated for this user's id
     * pass.
     */
    override fun invoke(chatMessage: MelmeTixChatMessage) = !session.isMessageModerated(chatMessage, user.id)
}
