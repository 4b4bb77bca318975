/*
 * Hands each ChatRoom the flow emits to the session's proxy chat room listener, one call per
 * value.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomCollector(
    private val session: ChatSession,
) : FlowCollector<ChatRoom> {
    override suspend fun emit(room: ChatRoom) {
        session.proxyChatRoomListener.onChatRoomUpdate(room)
    }
}
