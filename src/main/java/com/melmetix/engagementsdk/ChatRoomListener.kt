package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom

/**
 * Told when the connected chat room changes on the server.
 */
interface ChatRoomListener {
    fun onChatRoomUpdate(chatRoom: ChatRoom)
}
