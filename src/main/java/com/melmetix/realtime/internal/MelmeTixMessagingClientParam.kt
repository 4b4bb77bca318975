package com.melmetix.realtime.internal

/**
 * Settings of the polling client: the events URL and the seconds between two polls.
 */
internal data class MelmeTixMessagingClientParam(
    val chatRoomEventsUrl: String,
    val apiPollingInterval: Int,
)
