package com.melmetix.common.model

/**
 * Chat events by the name the server gives them in "message_event".
 */
enum class PubnubChatEventType(val key: String) {
    MESSAGE_CREATED("message-created"),
    MESSAGE_DELETED("message-deleted"),
    IMAGE_CREATED("image-created"),
    IMAGE_DELETED("image-deleted"),
    CUSTOM_MESSAGE_CREATED("custom-message-created"),
    MESSAGE_PINNED("message-pinned"),
    MESSAGE_UNPINNED("message-unpinned"),
    CHATROOM_UPDATED("chatroom-updated"),
}

/**
 * The event type named by [event]; null for a name the SDK does not know.
 */
fun toPubnubChatEventType(event: String): PubnubChatEventType? =
    PubnubChatEventType.entries.firstOrNull { it.key == event }

@JvmName("stringToPubnubChatEventType")
fun String.toPubnubChatEventType(): PubnubChatEventType? = toPubnubChatEventType(this)
