/*
 * Keeps one connected chat room and talks to it over the network. connectToChatRoom fetches the
 * room, resets history and pin paging, points chatRoomIdFlow at it and, on the first connection
 * only, builds the polling messaging client. Building that client launches three collectors on its
 * events: one turns message events into MelmeTixChatMessage values passed through deletion and
 * moderation filters to onNewMessage, and the others run ChatRoomUpdateRelay and PinMessageRelay
 * on the same client. History and pinned-message lists page by storing the last page and following
 * its links. Sends are serialised through a mutex, and message events reach messageListener
 * through proxyMsgListener on uiScope.
 */
package com.melmetix.engagementsdk.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import coil.imageLoader
import coil.request.ImageRequest
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.common.utils.BaseSession
import com.melmetix.engagementsdk.AnalyticsService
import com.melmetix.engagementsdk.ChatRoomListener
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.MessageListener
import com.melmetix.engagementsdk.MessageWithReactionListener
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.engagementsdk.chat.data.remote.PubnubPinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.toPinMessageInfo
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.network.processResult
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.realtime.internal.MelmeTixMessagingClient
import com.melmetix.realtime.internal.MelmeTixMessagingClientParam
import com.melmetix.serialization.gson
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.CoreEpochTime
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.InputStream

/**
 * Chat in one room at a time: connect, load history, send messages, react, pin. Events of the
 * connected room (new and deleted messages, pins, room updates) are polled from the server's
 * chat room events and handed to the listeners on uiScope.
 */
class ChatSession internal constructor(
    configurationOnce: Once<SdkConfiguration>,
    internal val currentProfileOnce: Once<MelmeTixProfile>,
    internal val networkApiClient: NetworkApiClient,
    internal val analyticsService: AnalyticsService,
    internal val errorDelegate: ErrorDelegate?,
    private val applicationContext: Context,
    sessionDispatcher: CoroutineDispatcher,
    uiDispatcher: CoroutineDispatcher,
    private val chatInterceptor: ((MelmeTixChatMessage) -> Boolean)? = null,
) : BaseSession(configurationOnce, currentProfileOnce, sessionDispatcher, uiDispatcher, errorDelegate) {

    /** Picture sent with each message as the sender's. */
    var avatarUrl: String? = null
    var chatRoomListener: ChatRoomListener? = null
    /**
     * Read by proxyMsgListener each time it delivers, so it can be set or cleared at any time;
     * while null, message events are dropped.
     */
    var messageListener: MessageListener? = null
    /**
     * Called directly after a reaction is removed; while null, that notice is dropped.
     */
    var messageWithReactionListener: MessageWithReactionListener? = null

    internal val proxyChatRoomListener = ProxyChatRoomListener(this)

    /** Hands each event to [messageListener] on uiScope, reading the listener when it runs. */
    internal val proxyMsgListener: MessageListener = object : MessageListener {
        override fun onNewMessage(message: MelmeTixChatMessage) {
            // The listener is looked up inside the launched block, so a listener cleared before
            // the block runs drops the event.
            uiScope.launch { messageListener?.onNewMessage(message) }
        }

        // Also receives the empty list that loadNextHistory sends once no older page remains.
        override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) {
            uiScope.launch { messageListener?.onHistoryMessage(messages) }
        }

        override fun onDeleteMessage(messageId: String) {
            uiScope.launch { messageListener?.onDeleteMessage(messageId) }
        }

        override fun onPinMessage(message: PinMessageInfo) {
            uiScope.launch { messageListener?.onPinMessage(message) }
        }

        override fun onUnPinMessage(pinMessageId: String) {
            uiScope.launch { messageListener?.onUnPinMessage(pinMessageId) }
        }
    }

    /**
     * Set by connectToChatRoom after the room fetch returns; while null, loadNextHistory,
     * publishing, pinMessage and getPinMessageInfoList fail with "Current ChatRoom not connected".
     */
    internal val currentChatRoomFlow = MutableStateFlow<ChatRoom?>(null)
    internal val currentChatRoomId: String? get() = currentChatRoomFlow.value?.id

    /** Room the polling client asks events for. */
    private val chatRoomIdFlow = MutableStateFlow<String?>(null)

    /** Id of the current profile, for telling its own reactions apart. */
    private var currentProfileId: String? = null

    /** Link to the next (older) history page; null before the first load of a room. */
    private var historyPage: PaginationResponse<PubnubChatMessage>? = null

    /** Serialises publishing, so messages reach the server in the order they were queued. */
    private val publishQueue = Mutex()

    /** Built on the first connection, with the configuration's events URL and interval. */
    private val messagingClientOnce = suspendLazy {
        // Runs once, inside the first connectToChatRoom; later connections reuse this client and
        // only change chatRoomIdFlow, which the client was given. The event collectors are started
        // here, so they begin when the client is first built.
        val (_, configuration) = configurationProfilePairOnce()
        MelmeTixMessagingClient(
            MelmeTixMessagingClientParam(configuration.chatRoomEventsUrl, configuration.apiPollingInterval),
            networkApiClient,
            chatRoomIdFlow,
            sessionScope
        ).also { startObservingEvents(it) }
    }

    /**
     * All three collectors run in sessionErrorHandlerScope and read the same client.
     */
    private fun startObservingEvents(client: RealTimeMessagingClient) {
        sessionErrorHandlerScope.launch {
            // The profile is read once before collecting, so moderation compares every live
            // message with that profile's id.
            val profile = currentProfileOnce()
            // Steps in order: keep only the message created and deleted events, parse the JSON
            // payload into PubnubChatMessage, pass it through MessageDeleteNotifier, drop what
            // DeletedMessageFilter rejects, map to MelmeTixChatMessage, drop what ModerationFilter
            // rejects, then deliver. The type check comes first so other events' payloads are
            // never parsed as messages.
            client.messageClientFlow
                .filter { toPubnubChatEventType(it.event) in MESSAGE_EVENTS }
                .map { gson.fromJson(it.payload, PubnubChatMessage::class.java) }
                .map { MessageDeleteNotifier(this@ChatSession)(it) }
                .filter { DeletedMessageFilter(it) }
                .map { MelmeTixMessageMapper(this@ChatSession)(it) }
                .filter { ModerationFilter(this@ChatSession, profile)(it) }
                .collect { proxyMsgListener.onNewMessage(it) }
        }
        // Each relay runs in its own coroutine alongside the message collector.
        sessionErrorHandlerScope.launch { ChatRoomUpdateRelay(client, this@ChatSession).run() }
        sessionErrorHandlerScope.launch { PinMessageRelay(client, this@ChatSession).run() }
    }

    /**
     * Makes [chatRoomId] the current room and starts its events; history starts again from the
     * newest page.
     */
    fun connectToChatRoom(chatRoomId: String, callback: (Unit?, String?) -> Unit = { _, _ -> }) {
        // The room is fetched first; if that throws, none of the assignments below run and the
        // previous room stays current.
        safeCallBack(callback) { pair ->
            val chatRoom = fetchChatRoom(chatRoomId, networkApiClient, pair)
            // Saved for processReactionCounts, which uses it to pick out this profile's own
            // reactions.
            currentProfileId = pair.first.id
            // Clearing both pages makes the next loadNextHistory call and the next NEXT or
            // PREVIOUS pin call start from the new room instead of following the old room's links.
            historyPage = null
            pinPage = null
            currentChatRoomFlow.value = chatRoom
            // Set before messagingClientOnce, so a client built now starts with the room id
            // already in its flow.
            chatRoomIdFlow.value = chatRoom.id
            messagingClientOnce()
            log(ChatSession::class.java, LogLevel.Debug, ConnectToChatRoomStringText("Connected to ${chatRoom.id}"))
        }
    }

    /**
     * Loads the next page of the room's history, newest first, and hands it to
     * [MessageListener.onHistoryMessage]; after the oldest page there is nothing more to load.
     */
    fun loadNextHistory(limit: Int = 20) {
        // The callback only forwards errors to errorDelegate; the messages themselves reach the
        // host through onHistoryMessage.
        safeCallBack({ _: Unit?, error: String? -> error?.let { errorDelegate?.onError(it) } }) { pair ->
            val chatRoom = currentChatRoomFlow.value ?: throw MelmeTixException("Current ChatRoom not connected")
            val lastPage = historyPage
            // The first call after a connect uses the room's message URL; later calls follow the
            // stored next link. Example: with limit 20, the first call sends page_size=20, and
            // each later call uses whatever query the next link already carries, so limit applies
            // only to the first page.
            val url = if (lastPage == null) chatRoom.chatroomMessageUrl else lastPage.next
            // Past the oldest page the link is null, so the listener gets an empty list and
            // historyPage stays as it was; further calls keep returning empty.
            if (url == null) {
                proxyMsgListener.onHistoryMessage(emptyList())
                return@safeCallBack
            }
            log(ChatSession::class.java, LogLevel.Debug, ChatSessionHistoryLog(url, chatRoom))
            val query = if (lastPage == null) listOf("page_size" to limit.toString()) else emptyList()
            val result = networkApiClient.get(url, pair.first.accessToken, query)
            log(NetworkResult::class.java, LogLevel.Debug, ProcessResultLog(result))
            val page = processPaginationResult(result)
            // Stored before filtering, so paging follows the server's pages even when the filters
            // drop every message on one.
            historyPage = page
            // Uses the same deletion, mapping and moderation steps as live messages, without
            // MessageDeleteNotifier; moderation here uses the profile of this call.
            val messages = page.results
                .filter(DeletedMessageFilter)
                .map(MelmeTixMessageMapper(this))
                .filter(ModerationFilter(this, pair.first))
            log(ChatSession::class.java, LogLevel.Debug, ChatSessionHistoryCountLog(messages))
            proxyMsgListener.onHistoryMessage(messages)
        }
    }

    /**
     * Sends a text, or an image when [imageUrl] is given, to the current room.
     * [preMelmeTixCallback] gets the message as built before sending; [melmeTixCallback] gets it
     * as the server stored it, or the error.
     */
    fun sendMessage(
        message: String?,
        imageUrl: String? = null,
        imageWidth: Int? = null,
        imageHeight: Int? = null,
        parentChatMessage: MelmeTixChatMessage? = null,
        messageMetadata: Map<String, Any>? = null,
        preMelmeTixCallback: (MelmeTixChatMessage?, String?) -> Unit = { _, _ -> },
        melmeTixCallback: (MelmeTixChatMessage?, String?) -> Unit,
    ) {
        // Runs on sessionScope, so the caller returns at once. A null message is sent as an empty
        // string, and the send time is taken now, before any wait in the publish queue.
        sessionScope.launch {
            try {
                ChatSessionInternalSendMessage(
                    imageUrl,
                    imageWidth,
                    imageHeight,
                    message ?: "",
                    this@ChatSession,
                    CoreEpochTime(System.currentTimeMillis()),
                    parentChatMessage,
                    messageMetadata,
                    chatInterceptor,
                    preMelmeTixCallback,
                    melmeTixCallback
                )()
            } catch (e: Exception) {
                // Failures are reported to melmeTixCallback on uiScope; preMelmeTixCallback is not
                // called with the error here.
                log(ChatSession::class.java, LogLevel.Error) { e }
                uiScope.launch { melmeTixCallback(null, e.message) }
            }
        }
    }

    /**
     * Publishes [chatMessage] to the current room once the messages queued before it are sent,
     * fills in what the server gave it (id, time token) and hands it to [callback] on uiScope.
     */
    internal suspend fun addMessageToQueue(
        chatMessage: MelmeTixChatMessage,
        time: CoreEpochTime,
        callback: (MelmeTixChatMessage?, String?) -> Unit,
    ) {
        // The mutex is held for the whole request, so a second message waits until the first one's
        // response is handled, and sends reach the server one at a time in the order they were
        // queued.
        publishQueue.withLock {
            // Errors are caught inside the lock, so a failed send still releases it and the next
            // queued message goes out.
            try {
                // Read when this message's turn comes, not when it was queued, so messages waiting
                // in the queue when the room changes are sent to the new room.
                val url = currentChatRoomFlow.value?.chatroomMessageUrl
                    ?: throw MelmeTixException("Current ChatRoom not connected")
                val body = mapOf(
                    "message_event" to chatMessage.messageEvent?.key,
                    "message" to chatMessage.message,
                    "image_url" to chatMessage.imageUrl,
                    "image_width" to chatMessage.imageWidth,
                    "image_height" to chatMessage.imageHeight,
                    "client_message_id" to chatMessage.clientMessageId,
                    "custom_data" to chatMessage.customData,
                    "message_metadata" to chatMessage.messageMetadata,
                    "quote_message_id" to chatMessage.quoteMessageID,
                    "sender_image_url" to chatMessage.profilePic,
                    "sent_at" to time.timeSinceEpochInMs,
                )
                // The access token is read at publish time.
                val result = networkApiClient.post(url, body.toJsonString(), currentProfileOnce().accessToken)
                log(NetworkResult::class.java, LogLevel.Debug, StartPublishingProcessResultLog(result))
                val published = result.processResult<PubnubChatMessage>()
                chatMessage.id = published.messageId
                // A missing time token becomes 0, and a missing createdAt keeps the timestamp set
                // locally.
                chatMessage.timetoken = published.pubnubTimeToken ?: 0L
                chatMessage.timeStamp = published.createdAt ?: chatMessage.timeStamp
                // The same object that was passed in is updated and handed back.
                uiScope.launch { callback(chatMessage, null) }
            } catch (e: Exception) {
                log(ChatSession::class.java, LogLevel.Error) { e }
                uiScope.launch { callback(null, e.message) }
            }
        }
    }

    /** Adds the current profile's reaction [reactionId] to [chatMessage]. */
    fun sendMessageReaction(
        chatMessage: MelmeTixChatMessage,
        reactionId: String,
        callback: (MelmeTixEmptyResponse?, String?) -> Unit,
    ) {
        // A message without a server id, such as one not yet published, fails before any request
        // is made.
        safeCallBack(callback) { (profile, configuration) ->
            val messageId = chatMessage.id
            if (messageId == null) {
                log(ChatSession::class.java, LogLevel.Error, AddMessageReactionLog)
                throw MelmeTixException("Message id is null")
            }
            val userReaction = networkApiClient.post(
                configuration.userReactionsUrl,
                mapOf("target_id" to messageId, "reaction_id" to reactionId).toJsonString(),
                profile.accessToken
            ).processResult<UserReaction>()
            // Reported with the new user reaction's id, which removeMessageReactions later needs
            // in order to delete it.
            notifyAddedReaction(
                this,
                chatMessage.timetoken,
                messageId,
                ChatMessageReaction(reactionId, null, userReaction.id)
            )
            MelmeTixEmptyResponse()
        }
    }

    /** Takes back the current profile's reaction [reactionId] from [chatMessage]. */
    fun removeMessageReactions(
        chatMessage: MelmeTixChatMessage,
        reactionId: String,
        callback: (MelmeTixEmptyResponse?, String?) -> Unit,
    ) {
        // Looks up the profile's own reaction with this emoji id among the message's myReactions
        // and uses the first match; if there is none, it fails before any request.
        safeCallBack(callback) { (profile, configuration) ->
            val userReactionId = chatMessage.myReactions.firstOrNull { it.emojiId == reactionId }?.userReactionId
                ?: throw MelmeTixException("No reaction $reactionId of the current profile on this message")
            // The user reaction id replaces the {user_reaction_id} placeholder in the configured
            // URL template.
            networkApiClient.delete(
                configuration.userReactionDetailUrlTemplate.replace("{user_reaction_id}", userReactionId),
                profile.accessToken
            ).processResult<MelmeTixEmptyResponse>()
            // Called directly, not through uiScope, with both the time token and the id so the
            // listener can find the message by either.
            messageWithReactionListener?.removeMessageReaction(chatMessage.timetoken, chatMessage.id, reactionId)
            MelmeTixEmptyResponse()
        }
    }

    /** Pins [chatMessage] in the current room. */
    fun pinMessage(chatMessage: MelmeTixChatMessage, callback: (PinMessageInfo?, String?) -> Unit) {
        // Needs a connected room and a published message; the new pin goes to the callback but not
        // to messageListener.
        safeCallBack(callback) { (profile, configuration) ->
            val chatRoomId = currentChatRoomId ?: throw MelmeTixException("Current ChatRoom not connected")
            val messageId = chatMessage.id ?: throw MelmeTixException("Message id is null")
            networkApiClient.post(
                configuration.pinnedMessagesUrl,
                mapOf("message_id" to messageId, "chat_room_id" to chatRoomId).toJsonString(),
                profile.accessToken
            ).processResult<PubnubPinMessageInfo>().toPinMessageInfo()
        }
    }

    /** Removes the pin [pinMessageInfoId]. */
    fun unPinMessage(pinMessageInfoId: String, callback: (MelmeTixEmptyResponse?, String?) -> Unit) {
        // Works without a connected room; the id replaces the template's {pin_message_id}
        // placeholder.
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.delete(
                configuration.pinnedMessageDetailUrlTemplate.replace("{pin_message_id}", pinMessageInfoId),
                profile.accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    /** Pinned messages of the current room. */
    fun getPinMessageInfoList(pagination: MelmeTixPagination, callback: (List<PinMessageInfo>?, String?) -> Unit) {
        // A connected room is required in every direction, even though only FIRST uses its id.
        safeCallBack(callback) { (profile, configuration) ->
            val chatRoomId = currentChatRoomId ?: throw MelmeTixException("Current ChatRoom not connected")
            val lastPage = pinPage
            // FIRST queries the pinned-messages URL filtered by room; NEXT and PREVIOUS follow the
            // stored page's links with no extra query.
            val (url, query) = when (pagination) {
                MelmeTixPagination.FIRST -> configuration.pinnedMessagesUrl to listOf("chat_room_id" to chatRoomId)
                MelmeTixPagination.NEXT -> lastPage?.next to emptyList()
                MelmeTixPagination.PREVIOUS -> lastPage?.previous to emptyList()
            }
            // No link, as with NEXT before FIRST or after a reconnect cleared pinPage, gives an
            // empty list and leaves pinPage unchanged.
            if (url == null) return@safeCallBack emptyList()
            val page = networkApiClient.get(url, profile.accessToken, query)
                .processResult<PaginationResponse<PubnubPinMessageInfo>>()
            pinPage = page
            page.results.map { it.toPinMessageInfo() }
        }
    }

    /**
     * Last page of pinned messages; reset on each connect.
     */
    private var pinPage: PaginationResponse<PubnubPinMessageInfo>? = null

    /** The current profile's own reactions among [reactions]. */
    internal fun processReactionCounts(reactions: List<UserReaction>?): List<ChatMessageReaction> {
        // A null list yields no reactions.
        if (reactions == null) {
            log(ChatSession::class.java, LogLevel.Debug, ProcessReactionCountsLog)
            return emptyList()
        }
        // Keeps the reactions made by the profile saved at the last connect. Each becomes a
        // reaction keyed by its reaction id, with the user reaction's own id kept so it can be
        // deleted.
        return reactions
            .filter { it.reactedById == currentProfileId }
            .map { ChatMessageReaction(it.reactionId, null, it.id) }
    }

    /** A message the server filtered is hidden from everyone but its sender. */
    internal fun isMessageModerated(chatMessage: MelmeTixChatMessage, userId: String): Boolean =
        chatMessage.contentFilter?.contains("filtered") == true && chatMessage.senderId != userId

    /** Starts loading the message's remote images into the image cache. */
    internal fun preLoadMessageImages(chatMessage: MelmeTixChatMessage) {
        // Covers the message's image and the quoted message's image; each request is queued with
        // the image loader, and this returns without waiting for them.
        listOfNotNull(chatMessage.imageUrl, chatMessage.quoteMessage?.imageUrl)
            .filterNot { isPlatformLocalContentImageUrl(it) }
            .forEach {
                applicationContext.imageLoader.enqueue(
                    ImageRequest.Builder(applicationContext).data(it).build()
                )
            }
    }

    /**
     * Only the content and file schemes count as local.
     */
    internal fun isPlatformLocalContentImageUrl(imageUrl: String): Boolean =
        imageUrl.startsWith("content://") || imageUrl.startsWith("file://")

    /**
     * ContentResolver.openInputStream can return null, and it throws when the URI cannot be
     * opened.
     */
    internal fun getInputStreamForImageUrl(imageUrl: String): InputStream? =
        applicationContext.contentResolver.openInputStream(Uri.parse(imageUrl))

    /** Width and height read from the image's header, without decoding its pixels. */
    internal fun getSizeOfImage(bytes: ByteArray): Size {
        // inJustDecodeBounds makes decodeByteArray fill only outWidth and outHeight; bytes that
        // are not a readable image leave both at -1, giving a -1 by -1 size.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return Size(options.outWidth, options.outHeight)
    }

    private companion object {
        /**
         * Only these four event types enter the new-message pipeline; its first filter drops every
         * other event.
         */
        val MESSAGE_EVENTS = setOf(
            PubnubChatEventType.MESSAGE_CREATED,
            PubnubChatEventType.IMAGE_CREATED,
            PubnubChatEventType.MESSAGE_DELETED,
            PubnubChatEventType.IMAGE_DELETED,
        )
    }
}
