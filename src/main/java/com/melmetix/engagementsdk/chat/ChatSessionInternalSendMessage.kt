/*
 * Turns either text or an image reference into an outgoing chat message filled from session state,
 * lets an optional interceptor veto it, then either uploads the image bytes to the room's upload
 * URL before queuing, or queues the message directly. preMelmeTixCallback sees the locally built
 * message before any network work, so it can be shown early, while callback is handed to
 * session.addMessageToQueue for the final outcome. A sent event goes to analytics only when both
 * the current room id and the message id are present.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.ImageResource
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.processResult
import com.melmetix.utils.CoreEpochTime
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.log
import java.util.UUID

/**
 * Builds an outgoing chat message, uploads its image when there is one, then queues it for
 * sending. preMelmeTixCallback can fire twice: once with the message, then with an error.
 */
internal class ChatSessionInternalSendMessage(
    private val imageUrl: String? = null,
    private val imageWidth: Int? = null,
    private val imageHeight: Int? = null,
    private val text: String,
    private val session: ChatSession,
    private val time: CoreEpochTime,
    private val parentChatMessage: MelmeTixChatMessage?,
    private val messageMetadata: Map<String, Any>?,
    private val chatInterceptor: ((MelmeTixChatMessage) -> Boolean)?,
    private val preMelmeTixCallback: (melmeTixChatMessage: MelmeTixChatMessage?, error: String?) -> Unit,
    private val callback: (melmeTixChatMessage: MelmeTixChatMessage?, error: String?) -> Unit,
) {
    /**
     * Suspends for the profile lookups, image download and upload; a missing image stream ends it
     * with a thrown MelmeTixException instead of a callback.
     */
    suspend operator fun invoke() {
        // A non-null imageUrl wins, so with imageUrl "x" and text "hi" the text is never placed in
        // the message.
        var melmeTixChatMessage = if (imageUrl != null) {
            MelmeTixChatMessage(imageUrl = imageUrl, imageWidth = imageWidth, imageHeight = imageHeight)
        } else {
            MelmeTixChatMessage(message = text)
        }
        // The event type follows the same imageUrl test, so content and event type always agree.
        melmeTixChatMessage.messageEvent = if (imageUrl != null) {
            PubnubChatEventType.IMAGE_CREATED
        } else {
            PubnubChatEventType.MESSAGE_CREATED
        }
        melmeTixChatMessage.customData = ""
        melmeTixChatMessage.senderId = session.currentProfileOnce().id
        melmeTixChatMessage.nickname = session.currentProfileOnce().nickname
        melmeTixChatMessage.profilePic = session.avatarUrl
        melmeTixChatMessage.fromMe = true
        // The timestamp is stored as the epoch milliseconds in decimal text form.
        melmeTixChatMessage.timeStamp = time.timeSinceEpochInMs.toString()
        melmeTixChatMessage.quoteMessage = parentChatMessage
        // A fresh random id per invocation, so two sends with identical text still get distinct
        // client ids.
        melmeTixChatMessage.clientMessageId = UUID.randomUUID().toString()
        melmeTixChatMessage.chatRoomId = session.currentChatRoomId
        melmeTixChatMessage.messageMetadata = messageMetadata
        melmeTixChatMessage.filteredMessage = null
        melmeTixChatMessage.contentFilter = null
        // The quoted id is null whenever there is no parent message.
        melmeTixChatMessage.quoteMessageID = parentChatMessage?.id

        // A false from the interceptor stops the send: only preMelmeTixCallback hears of it, and
        // callback is never invoked.
        if (chatInterceptor != null && !chatInterceptor.invoke(melmeTixChatMessage)) {
            preMelmeTixCallback.invoke(
                null,
                "Not allowed to send Message using Chat Interceptor"
            )
            return
        }

        // Image preloading runs before the early callback, so the message handed out has had its
        // images preloaded.
        session.preLoadMessageImages(melmeTixChatMessage)
        preMelmeTixCallback.invoke(melmeTixChatMessage, null)

        if (session.currentChatRoomFlow.value?.chatroomMessageUrl == null) {
            preMelmeTixCallback.invoke(null, "Current ChatRoom not connected")
            // The error delegate hears of the disconnected room too, not just the early callback.
            session.errorDelegate?.onError("Current ChatRoom not connected")
            return
        }

        // Both checks pass together here, since the message's imageUrl was set from the same value
        // above.
        if (imageUrl != null && melmeTixChatMessage.imageUrl != null) {
            val messageImageUrl = melmeTixChatMessage.imageUrl!!
            log.d { "Started Uploading image: $messageImageUrl" }
            // local content is read directly, remote images are downloaded first
            val inputStream = if (session.isPlatformLocalContentImageUrl(messageImageUrl)) {
                session.getInputStreamForImageUrl(messageImageUrl)
            } else {
                session.networkApiClient.getInputStreamForDownloadFileFromUrl(messageImageUrl)
            }
            // A null stream is logged and thrown, so the caller reports it through callback on
            // uiScope; the message is not queued.
            inputStream?.use { input ->
                val imageByteArray = input.readBytes()
                // Measured dimensions are only a fallback for whichever size the caller omitted.
                val imageSize = session.getSizeOfImage(imageByteArray)
                // With imageWidth 200, imageHeight null and a measured 640x480 image, the message
                // gets 200x480.
                melmeTixChatMessage.imageWidth = imageWidth ?: imageSize.width
                melmeTixChatMessage.imageHeight = imageHeight ?: imageSize.height
                // Relies on the room checked above still being present; the field name, file name
                // and content type are fixed.
                val res = session.networkApiClient.multipartFormData(
                    session.currentChatRoomFlow.value!!.uploadUrl,
                    "image",
                    "image.png",
                    imageByteArray,
                    "image/png",
                    null,
                    emptyMap()
                ).processResult<ImageResource>()
                // The server's URL replaces the local or remote source, so the queued message
                // points to the uploaded copy.
                val imgUrl = res.image_url
                log.d { "ImageSize: W = $imageSize" }
                melmeTixChatMessage.messageEvent = PubnubChatEventType.IMAGE_CREATED
                melmeTixChatMessage.imageUrl = imgUrl
                // Text is cleared so an image message carries no message body.
                melmeTixChatMessage.message = ""
                session.addMessageToQueue(melmeTixChatMessage, time, callback)
            } ?: run {
                log.e { "Failed To Upload Image" }
                throw MelmeTixException("Failed To Upload Image")
            }
        } else {
            session.addMessageToQueue(melmeTixChatMessage, time, callback)
        }
        // The message id is read after queuing; if it or the room id is null, only a debug line is
        // logged and nothing is tracked.
        session.currentChatRoomFlow.value?.id?.let { chatRoomId ->
            melmeTixChatMessage.id?.let { messageId ->
                session.analyticsService.trackMessageSent(
                    messageId = messageId,
                    text = melmeTixChatMessage.message,
                    imageEnabled = imageUrl != null,
                    roomId = chatRoomId,
                )
            } ?: log.d { "messageId is null" }
        } ?: log.d { "currentChatroom is null" }
    }
}
