package com.melmetix.realtime.internal

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.isoDateTimeFormat
import com.melmetix.utils.log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import java.util.Calendar

internal class MelmeTixMessagingClient(
    val melmeTixMessagingClientParam: MelmeTixMessagingClientParam,
    private val networkApiClient: NetworkApiClient,
    private val chatRoomId: MutableStateFlow<String?>,
    scope: CoroutineScope
) : RealTimeMessagingClient {
    /**
     * This cursor is kept across polls and is reset when chatRoomId changes.
     */
    private var nextEventUrl: String? = null
    private var nextEventRoomId: String? = null
    /**
     * This flow never emits anything.
     */
    override val messageActionFlow: Flow<RealTimeClientMessage> = emptyArray<RealTimeClientMessage>().asFlow()

    /**
     * All collectors share one loop, which runs only while someone collects. With replay 0, a late
     * collector gets only events sent after it joins. Any exception is printed and the loop
     * restarts after one polling interval.
     */
    override val messageClientFlow: Flow<RealTimeClientMessage> = channelFlow<RealTimeClientMessage> {
        log { "melmetix messsaing run ,looping:${melmeTixMessagingClientParam.apiPollingInterval}" }
        while (true) {
            if (isClosedForSend) {
                log { "melmetix messsaing stops" }
                return@channelFlow
            }
            val activeChatRoom = chatRoomId.value
            if (activeChatRoom != null) {
                val queryParams = mutableListOf<Pair<String, String>>()
                if (activeChatRoom != nextEventRoomId) {
                    nextEventUrl = null
                    nextEventRoomId = activeChatRoom
                }
                // Without a cursor, the request asks for events in this room since the current UTC
                // time. Once a next URL exists, it is used alone because it carries its own query.
                if (nextEventUrl == null) {
                    queryParams.add("chat_room_id" to activeChatRoom)
                    queryParams.add(
                        "since" to Instant.fromEpochMilliseconds(Calendar.getInstance().timeInMillis)
                            .toLocalDateTime(TimeZone.of("UTC")).isoDateTimeFormat()
                    )
                }
                val url: String = nextEventUrl ?: melmeTixMessagingClientParam.chatRoomEventsUrl

                val networkResult: NetworkResult = networkApiClient.get(url, queryParams = queryParams)

                networkResult.log { "Process Result: $networkResult" }

                val chatMessagesEventRpData: PaginationResponse<JsonObject> = withContext(Dispatchers.Default) {
                    log { "Type: ${PaginationResponse::class} , network Result: $networkResult " }
                    // An HTTP error becomes a MelmeTixException with the error body as its
                    // message. Other errors rethrow their own exception.
                    when (networkResult) {
                        is NetworkResult.Success -> {
                            val data = networkResult.data
                            // An empty body is parsed as "{}", giving an empty page.
                            gson.fromJson<PaginationResponse<JsonObject>>(
                                if (data.isEmpty()) "{}" else data,
                                object : TypeToken<PaginationResponse<JsonObject>>() {}.type
                            )
                        }
                        is NetworkResult.Error -> throw when (networkResult) {
                            is NetworkResult.Error.HttpError ->
                                MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                            is NetworkResult.Error.NetworkError -> networkResult.exception
                            is NetworkResult.Error.UnknownError -> networkResult.exception
                        }
                        else -> throw MelmeTixException("Unknown Error has occurred")
                    }
                }

                // A null next makes the following poll start again from the current time.
                nextEventUrl = chatMessagesEventRpData.next
                chatMessagesEventRpData.results.map {
                    // This cast throws if payload is missing or not an object, which restarts polling.
                    val payload = it["payload"] as JsonObject
                    // A missing or JSON-null pubnub_timetoken becomes 0.
                    RealTimeClientMessage(
                        event = payload.get("message_event").asString,
                        payload,
                        payload.get("pubnub_timetoken")?.takeIf { it !is JsonNull }?.asLong ?: 0L,
                        it.get("category").asString,
                        ""
                    )
                }
                    .forEach {
                        send(it)
                    }
            } else {
                log(level = LogLevel.Error) { "Trying to fetch events but no active chatRoom found" }
            }
            // The interval is in seconds, so 5 waits 5000 ms. The wait also applies when no room
            // is set.
            delay(melmeTixMessagingClientParam.apiPollingInterval * 1000L) // Polling interval of API
        }
    }
        .retry { e ->
            e.printStackTrace()
            delay(melmeTixMessagingClientParam.apiPollingInterval * 1000L)
            true
        }
        .catch { e -> e.printStackTrace() }
        .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 0)

    override fun start() {
        // NOP no connection in request/response mode
    }

    override fun stop() {
        // NOP no connection in request/response mode
    }

    override fun destroy() {
        // NOP no connection in request/response mode
    }

    override fun unsubscribeAll() {
        // NOP no connection in request/response mode
    }

    override fun subscribe(channels: List<String>) {
        // NOP no connection in request/response mode
    }

    override fun unsubscribe(channels: List<String>) {
        // NOP no connection in request/response mode
    }

    override suspend fun removeMessageAction(channel: String, messageTimeToken: Long, pubnubActionToken: Long) {
        // NOP no connection in request/response mode
    }
}
