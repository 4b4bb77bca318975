package com.melmetix.realtime

import com.google.gson.JsonObject

/**
 * One event from the real-time side: its name, its payload, when it was sent, and the channel
 * it came on.
 */
data class RealTimeClientMessage(
    val event: String,
    val payload: JsonObject,
    val timeToken: Long,
    val channel: String,
    val publisher: String,
)
