package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.chat.Visibility

/**
 * A chat room and the URLs of its messages, image uploads and memberships.
 */
data class ChatRoom(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("visibility") val visibility: Visibility? = null,
    @SerializedName("chatroom_messages_url") val chatroomMessageUrl: String? = null,
    @SerializedName("upload_url") val uploadUrl: String = "",
    @SerializedName("memberships_url") val membershipsUrl: String? = null,
    @SerializedName("token_gates") val tokenGates: List<ChatRoomTokenGate>? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
