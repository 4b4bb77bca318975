/*
 * Routes decoded pin events to the session's message listener: a pin passes the full
 * PinMessageInfo, while an unpin passes only its id.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PinMessageEmitter(
    private val session: ChatSession,
) : FlowCollector<Pair<PubnubChatEventType, PinMessageInfo>> {
    override suspend fun emit(value: Pair<PubnubChatEventType, PinMessageInfo>) {
        // Other event types fall through to an empty branch and reach no listener.
        when (value.first) {
            PubnubChatEventType.MESSAGE_PINNED ->
                session.proxyMsgListener.onPinMessage(value.second)

            PubnubChatEventType.MESSAGE_UNPINNED ->
                session.proxyMsgListener.onUnPinMessage(value.second.id)

            else -> {}
        }
    }
}
