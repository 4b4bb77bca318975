/*
 * Forwards an added reaction to the session's reaction listener and does nothing when no listener
 * is set.
 */
package com.melmetix.engagementsdk.chat

internal suspend fun notifyAddedReaction(
    session: ChatSession,
    messagePubnubToken: Long?,
    id: String?,
    chatMessageReaction: ChatMessageReaction
) {
    session.messageWithReactionListener?.addMessageReaction(
        messagePubnubToken, id, chatMessageReaction
    )
}
