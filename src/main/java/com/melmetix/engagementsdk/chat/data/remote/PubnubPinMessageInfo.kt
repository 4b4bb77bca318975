/*
 * Holds a pinned message as decoded from the server, and turns it into the SDK's PinMessageInfo by
 * converting the payload with toChatMessage.
 */
package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.toChatMessage

/**
 * A pinned message as the server sends it, in a list or as the payload of a pin event.
 */
data class PubnubPinMessageInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("message_payload") val messagePayload: PubnubChatMessage? = null,
    @SerializedName("chat_room_id") val chatRoomId: String? = null,
    @SerializedName("pinned_by_id") val pinnedById: String? = null,
)

/**
 * The payload uses its own time token, or 0 when that is missing. It carries none of the current
 * profile's reactions and is marked as a created message; a null payload stays null.
 */
fun PubnubPinMessageInfo.toPinMessageInfo(): PinMessageInfo =
    PinMessageInfo(
        id = id,
        messageId = messageId,
        messagePayload = messagePayload?.toChatMessage(
            messagePayload.pubnubTimeToken ?: 0L,
            emptyList(),
            PubnubChatEventType.MESSAGE_CREATED
        ),
        chatRoomId = chatRoomId,
        pinnedById = pinnedById,
    )
