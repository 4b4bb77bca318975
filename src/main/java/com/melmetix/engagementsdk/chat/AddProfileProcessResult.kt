/*
 * Turns a NetworkResult given at construction into a ChatRoomMembership when invoked as a suspend
 * function of a CoroutineScope. invoke logs the result, then either parses a successful body with
 * Gson or throws.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class AddProfileProcessResult(private val networkResult: NetworkResult) :
    suspend (CoroutineScope) -> ChatRoomMembership {

    override suspend fun invoke(scope: CoroutineScope): ChatRoomMembership {
        // The message is built inside a lambda passed to log, with CoroutineScope as the tag
        // class.
        log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${ChatRoomMembership::class} , network Result: $networkResult " }
            // HTTP errors without a body get a generic message. Anything outside Success and the
            // three Error kinds ends in a MelmeTixException.
            when (networkResult) {
                is NetworkResult.Success -> {
                    // An empty body is parsed as an empty JSON object
                    val data = networkResult.data.ifEmpty { "{}" }
                    // The anonymous TypeToken subclass gives Gson the target type, so an empty
                    // body read as "{}" yields a ChatRoomMembership with no fields set from JSON.
                    return gson.fromJson(data, object : TypeToken<ChatRoomMembership>() {}.type)
                }
                is NetworkResult.Error -> throw when (networkResult) {
                    is NetworkResult.Error.HttpError ->
                        MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError ->
                        networkResult.exception
                    is NetworkResult.Error.UnknownError ->
                        networkResult.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
    }

}
