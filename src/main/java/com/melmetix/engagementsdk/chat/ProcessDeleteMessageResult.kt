/*
 * Turns the network result of a delete-message request into a MelmeTixEmptyResponse or an
 * exception. It logs the result at debug level, then parses a successful body with the shared Gson
 * instance. For an HTTP error it throws a MelmeTixException carrying the error body, or a generic
 * text when the body is null, and for network or unknown errors it rethrows the exception they
 * carry.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.processDeleteMessageResult(networkResult: NetworkResult): MelmeTixEmptyResponse {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
    // A NetworkResult that is neither Success nor Error reaches the else branch and throws, so no
    // result kind is ever passed through unparsed.
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
            // The anonymous TypeToken subclass hands Gson the full target type, so a body such as
            // "{}" is read into a MelmeTixEmptyResponse instance.
            gson.fromJson<MelmeTixEmptyResponse>(data, object : TypeToken<MelmeTixEmptyResponse>() {}.type)
        }
        is NetworkResult.Error -> throw when (networkResult) {
            is NetworkResult.Error.HttpError -> MelmeTixException(
                networkResult.errorBody ?: "Some Error has Occurred"
            )
            is NetworkResult.Error.NetworkError -> networkResult.exception
            is NetworkResult.Error.UnknownError -> networkResult.exception
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
