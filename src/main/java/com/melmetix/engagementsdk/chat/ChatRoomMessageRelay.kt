/*
 * Watches the realtime client's message flow, keeps only chat-room-updated events, decodes each
 * payload into a ChatRoom and passes it to the session listener through ChatRoomCollector.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.serialization.gson
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class ChatRoomMessageRelay(
    private val client: RealTimeMessagingClient,
    private val session: ChatSession,
) {
    /**
     * Suspends the calling coroutine until the message flow completes or fails.
     */
    suspend fun run() {
        client.messageClientFlow
            .filter { toPubnubChatEventType(it.event) == PubnubChatEventType.CHATROOM_UPDATED }
            .map {
                // Decoding uses the shared gson instance, so malformed payload JSON makes it throw
                // and ends collection.
                gson.fromJson(it.payload, ChatRoom::class.java)
            }
            .collect(ChatRoomCollector(session))
    }
}
