/*
 * Forwards every ChatRoom emitted by a flow straight to the session's proxy chat room listener.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomEmitter(
    private val session: ChatSession,
) : FlowCollector<ChatRoom> {
    override suspend fun emit(chatRoom: ChatRoom) {
        session.proxyChatRoomListener.onChatRoomUpdate(chatRoom)
    }
}
