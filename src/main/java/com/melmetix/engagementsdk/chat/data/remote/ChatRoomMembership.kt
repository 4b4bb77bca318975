package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.MelmeTixProfile

/**
 * A profile's membership of a chat room.
 */
data class ChatRoomMembership(
    @SerializedName("id") val id: String = "",
    @SerializedName("chat_room_id") val chatRoomId: String = "",
    @SerializedName("profile") val profile: MelmeTixProfile? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
