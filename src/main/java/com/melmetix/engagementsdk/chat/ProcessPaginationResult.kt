/*
 * Turns a network result into a parsed page of chat messages or throws. A success body is read as
 * JSON through Gson, and each error kind becomes an exception that the caller must handle.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processPaginationResult(
    networkResult: NetworkResult
): PaginationResponse<PubnubChatMessage> {
    // The debug log is tagged with the coroutine scope class rather than this function's own
    // class.
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    when (networkResult) {
        is NetworkResult.Success -> {
            // an empty body is parsed as an empty JSON object
            val responseText =
                if (networkResult.data.isEmpty()) "{}" else networkResult.data
            // The type token keeps the generic element type, so the page's items are built as chat
            // messages.
            return gson.fromJson<PaginationResponse<PubnubChatMessage>>(
                    responseText,
                    object : TypeToken<PaginationResponse<PubnubChatMessage>?>() {}.type
                )
        }
        is NetworkResult.Error -> {
            // Network and unknown errors rethrow their own exception, while HTTP errors wrap the
            // error body, or a generic text when that body is null.
            val exception = when (networkResult) {
                is NetworkResult.Error.NetworkError -> networkResult.exception

                is NetworkResult.Error.HttpError -> MelmeTixException(
                    networkResult.errorBody ?: "Some Error has Occurred"
                )

                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
            throw exception
        }
        else -> {
            // This is reached for any result that is neither a success nor an error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
