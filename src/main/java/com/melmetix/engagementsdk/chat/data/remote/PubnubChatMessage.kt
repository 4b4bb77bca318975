package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.reaction.models.UserReaction

/**
 * A chat message as the server sends it, in a history page or as the payload of a chat event.
 */
data class PubnubChatMessage(
    @SerializedName("id") val messageId: String? = null,
    @SerializedName("message_event") val messageEvent: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("sender_id") val senderId: String? = null,
    @SerializedName("sender_nickname") val senderNickname: String? = null,
    @SerializedName("sender_image_url") val senderImageUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("image_width") val imageWidth: Int? = null,
    @SerializedName("image_height") val imageHeight: Int? = null,
    @SerializedName("client_message_id") val clientMessageId: String? = null,
    @SerializedName("chat_room_id") val chatRoomId: String? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("message_metadata") val messageMetadata: Map<String, Any>? = null,
    @SerializedName("content_filter") val contentFilter: List<String>? = null,
    @SerializedName("filtered_message") val filteredMessage: String? = null,
    @SerializedName("quote_message") val quoteMessage: PubnubChatMessage? = null,
    @SerializedName("quote_message_id") val quoteMessageId: String? = null,
    @SerializedName("pubnub_timetoken") val pubnubTimeToken: Long? = null,
    @SerializedName("reactions") val reactions: List<UserReaction>? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
