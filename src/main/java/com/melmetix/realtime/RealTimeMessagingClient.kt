package com.melmetix.realtime

import kotlinx.coroutines.flow.Flow

/**
 * Source of real-time events, over a live connection or by polling.
 */
interface RealTimeMessagingClient {
    /** Events of the subscribed channels. */
    val messageClientFlow: Flow<RealTimeClientMessage>

    /** Actions on messages (reactions) where the connection carries them. */
    val messageActionFlow: Flow<RealTimeClientMessage>

    fun start()

    fun stop()

    fun destroy()

    fun subscribe(channels: List<String>)

    fun unsubscribe(channels: List<String>)

    fun unsubscribeAll()

    suspend fun removeMessageAction(channel: String, messageTimeToken: Long, pubnubActionToken: Long)
}
