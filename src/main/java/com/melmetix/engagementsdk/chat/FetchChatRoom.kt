/*
 * Loads one chat room by id. It builds the URL from the configuration's template and issues a GET.
 * On the default dispatcher it then turns the result into a ChatRoom or throws.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchChatRoom(
    id: String,
    networkApiClient: NetworkApiClient,
    pair: Pair<MelmeTixProfile, SdkConfiguration>
): ChatRoom {
    // An empty id is rejected before any URL is built or request is sent.
    if (id.isEmpty()) {
        throw MelmeTixException("ChatRoom Id cannot be Empty")
    }
    // Only the configuration half of the pair is read; the id is substituted into its chat room
    // URL template.
    val url = pair.second.getChatRoomUrlFromTemplate(id)
    val networkResult = networkApiClient.get(url)

    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $networkResult" }
    // Parsing and error mapping run on Dispatchers.Default, and the block's value becomes the
    // function's result.
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${ChatRoom::class} , network Result: $networkResult "
        }
        when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body is replaced by "{}" so Gson returns a ChatRoom with default fields
                // instead of null.
                val result = networkResult.data.takeIf { it.isNotEmpty() } ?: "{}"
                // The anonymous TypeToken subclass supplies the target type to Gson.
                return@withContext gson.fromJson<ChatRoom>(result, object : TypeToken<ChatRoom>() {}.type)
            }

            is NetworkResult.Error -> {
                // An HTTP error body, or a fixed message when absent, becomes a MelmeTixException;
                // other errors keep their original exception.
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )

                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
            }

            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
