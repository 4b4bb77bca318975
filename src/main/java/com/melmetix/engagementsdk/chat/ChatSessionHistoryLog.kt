/*
 * Builds a lazy log line naming a history URL and the chat room's id.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom

internal class ChatSessionHistoryLog(val url: String, val chatRoom: ChatRoom) : () -> String {
    override fun invoke(): String {
        return "History: $url \nroom:${chatRoom.id}\n"
    }
}
