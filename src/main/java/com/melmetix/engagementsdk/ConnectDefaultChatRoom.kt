/*
 * Joins the program's default chat room once the program has loaded, but only when the session
 * allows it and the program names one.
 */
package com.melmetix.engagementsdk

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ContentSession.connectDefaultChatRoom() {
    val programModel = programOnce()
    if (connectToDefaultChatRoom && programModel.defaultChatRoom != null) {
        chatSession.connectToChatRoom(programModel.defaultChatRoom.id) { _, error ->
            error?.let {
                // Error callbacks are handed to the UI scope so the delegate runs there, while
                // logging happens right away.
                uiScope.launch {
                    errorDelegate?.onError(it)
                }
                log(CoroutineScope::class.java, LogLevel.Error) { it }
            }
        }
    }
}
