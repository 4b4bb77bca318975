/*
 * Turns pin and unpin events from the realtime message flow into listener calls. It filters by
 * event type, decodes each payload as PubnubPinMessageInfo, converts it to PinMessageInfo and
 * pairs it with its type for PinMessageEmitter.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.PubnubPinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.toPinMessageInfo
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.serialization.gson
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class PinMessageRelay(
    private val client: RealTimeMessagingClient,
    private val session: ChatSession,
) {
    suspend fun run() {
        client.messageClientFlow
            .filter {
                val type = toPubnubChatEventType(it.event)
                type == PubnubChatEventType.MESSAGE_PINNED || type == PubnubChatEventType.MESSAGE_UNPINNED
            }
            .map {
                // The non-null assertion holds because the filter above only passes events whose
                // type maps to pinned or unpinned.
                val type = toPubnubChatEventType(it.event)!!
                val pubnubPinMessageInfo =
                    gson.fromJson(it.payload, PubnubPinMessageInfo::class.java)
                val pinMessageInfo: PinMessageInfo = pubnubPinMessageInfo.toPinMessageInfo()
                // Keeping the type with the info lets the emitter choose between the pin and unpin
                // callbacks.
                type to pinMessageInfo
            }
            .collect(PinMessageEmitter(session))
    }
}
