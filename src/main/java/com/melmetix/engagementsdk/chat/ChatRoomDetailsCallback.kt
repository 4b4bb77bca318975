/*
 * Bridges a callback that receives either a chat room or an error message into a suspended
 * coroutine, resuming with the room or with an Exception built from the message.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ChatRoomDetailsCallback(private val cont: Continuation<ChatRoom>): (ChatRoom?, String?) -> Unit {
    override fun invoke(chatRoom: ChatRoom?, error: String?) {
        chatRoom?.let {
            cont.resume(it)
        }
        // The error check is separate from the room check, so a call where both arguments are null
        // resumes nothing.
        error?.let {
            cont.resumeWithException(Exception(it))
        }
    }
}
