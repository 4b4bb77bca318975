/*
 * Creates or updates a chat room on the server and parses the reply into a ChatRoom. When invoked
 * with a profile and SDK configuration, it sends POST to the create URL or PUT to the room's
 * templated URL. Either request carries a ChatRoomRequest of title, visibility and token gates as
 * JSON, plus the profile's access token. The NetworkResult is then logged and mapped to a ChatRoom
 * or an exception.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateUpdateChatRoomLambda(
    private val chatRoomId: String?,
    private val chatClient: InternalMelmeTixChatClient,
    private val title: String,
    private val visibility: Visibility,
    private val tokenGates: List<ChatRoomTokenGate>
) : suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> ChatRoom {
    /**
     * first supplies the access token and second supplies the create URL or the URL template.
     */
    override suspend fun invoke(profileAndConfig: Pair<MelmeTixProfile, SdkConfiguration>): ChatRoom {
        // Without a room id a new room is created, otherwise the existing one is updated
        val result = if (chatRoomId.isNullOrEmpty()) {
            // isNullOrEmpty also sends an empty-string id down this path, so "" creates a new room
            // just like null.
            chatClient.networkApiClient.post(
                profileAndConfig.second.createChatRoomUrl,
                ChatRoomRequest(
                    title, visibility, tokenGates
                ).toJsonString(),
                profileAndConfig.first.accessToken
            )
        } else {
            // chatRoomId is smart-cast to non-null here because isNullOrEmpty returned false.
            chatClient.networkApiClient.put(
                profileAndConfig.second.getChatRoomUrlFromTemplate(chatRoomId),
                ChatRoomRequest(
                    title, visibility, tokenGates
                ).toJsonString(),
                profileAndConfig.first.accessToken
            )
        }
        // The raw result is logged before parsing, so an error result is logged before the
        // exception is thrown.
        log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $result" }
        // Parsing runs on Dispatchers.IO once the request call has returned; the when below is the
        // block's value, so its ChatRoom becomes invoke's result.
        return withContext(Dispatchers.IO) {
            log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${ChatRoom::class} , network Result: $result " }
            // HTTP errors become a MelmeTixException carrying the error body, while network and
            // unknown errors rethrow their own exception.
            when (result) {
                is NetworkResult.Success -> {
                    // An empty body is parsed as an empty JSON object
                    val data = result.data.ifEmpty { "{}" }
                    gson.fromJson<ChatRoom>(data, object : TypeToken<ChatRoom>() {}.type)
                }
                is NetworkResult.Error -> throw when (result) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(result.errorBody ?: "Some Error has Occurred")

                    is NetworkResult.Error.NetworkError -> result.exception

                    is NetworkResult.Error.UnknownError -> result.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }


    }
}
