package com.melmetix.engagementsdk.chat

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate

/**
 * Body of a chat room create or update.
 */
internal data class ChatRoomRequest(
    @SerializedName("title") val title: String?,
    @SerializedName("visibility") val visibility: Visibility?,
    @SerializedName("token_gates") val tokenGates: List<ChatRoomTokenGate>,
)
