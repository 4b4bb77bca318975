/*
 * Relays chat room updates to the session's room listener inside a coroutine on the session's UI
 * scope and skips the call when no listener is set.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.ChatRoomListener
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.launch

internal class ProxyChatRoomListener(private val session: ChatSession) : ChatRoomListener {
    override fun onChatRoomUpdate(chatRoom: ChatRoom) {
        session.uiScope.launch {
            session.chatRoomListener?.onChatRoomUpdate(chatRoom)
        }
    }
}
