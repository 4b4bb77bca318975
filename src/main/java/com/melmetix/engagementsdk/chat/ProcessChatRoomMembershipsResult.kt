/*
 * Turns a paged chat room membership response into a PaginationResponse of ChatRoomMembership, or
 * throws. Success bodies are parsed with Gson. Error results become exceptions, and any other
 * result kind gets a generic MelmeTixException.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike fetchChatRoom, this does not switch dispatchers, so parsing runs on the caller's context.
 */
internal suspend fun processChatRoomMembershipsResult(networkResult: NetworkResult): PaginationResponse<ChatRoomMembership> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body becomes "{}", so an empty success gives a PaginationResponse with
            // default fields rather than null.
            val result = networkResult.data.takeIf { it.isNotEmpty() } ?: "{}"
            // The TypeToken keeps the generic ChatRoomMembership argument, so Gson builds list
            // elements of that class.
            return gson.fromJson(
                result,
                object : TypeToken<PaginationResponse<ChatRoomMembership>>() {}.type
            )
        }

        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException with the body text; network and unknown
            // errors are rethrown unchanged.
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
