/*
 * Collects a stream of connection states for one chat room and turns each one into a callback
 * outcome. True goes through chatSession.safeCallBack with a ConnectToChatRoomSuccess, and false
 * launches ConnectToChatRoomFailure.
 */
package com.melmetix.engagementsdk.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConnectToChatRoomCollector(
    private val chatSession: ChatSession,
    private val callback: (result: Unit?, error: String?) -> Unit,
    private val chatRoomId: String,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(isConnected: Boolean) {
        if (isConnected) {
            chatSession.safeCallBack(
                callback, ConnectToChatRoomSuccess(
                    chatSession,
                    chatRoomId,
                    scope
                )
            )
        } else {
            // Failure runs as a new coroutine on uiScope rather than inline, so emit returns
            // without waiting for it.
            chatSession.uiScope.launch(
                block = ConnectToChatRoomFailure(
                    callback
                )
            )
        }
    }
}
