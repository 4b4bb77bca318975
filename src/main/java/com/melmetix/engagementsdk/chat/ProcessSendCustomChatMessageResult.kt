/*
 * Converts the network result of sending a custom chat message into a MelmeTixChatMessage, or
 * throws. The result is logged at debug level before branching. A success body is parsed with
 * gson, and every error case is thrown, so the send call either returns a message or fails.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

suspend fun processSendCustomChatMessageResult(networkResult: NetworkResult): MelmeTixChatMessage {
    log(CoroutineScope::class.java, LogLevel.Debug, SendCustomChatMessageResultTypeLog(networkResult))
    return when (networkResult) {
        is NetworkResult.Success -> {
            // an empty body is read as an empty JSON object
            val emptyE = networkResult.data.ifEmpty { "{}" }
            // With an empty body the parsed message holds no values from JSON, because the
            // fallback is an empty object.
            gson.fromJson<MelmeTixChatMessage>(
                emptyE,
                object : TypeToken<MelmeTixChatMessage>() {}.type
            )
        }
        is NetworkResult.Error ->
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // An HTTP error with a body uses that body as the exception text; without one
                    // it uses a fixed message.
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    // The network exception is rethrown without wrapping.
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        else -> {
            // Thrown only for a result outside the Success and Error branches.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
