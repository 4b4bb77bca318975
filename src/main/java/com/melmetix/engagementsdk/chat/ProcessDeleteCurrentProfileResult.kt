/*
 * Interprets the result of deleting the current profile. A successful body, even an empty one,
 * becomes a MelmeTixEmptyResponse. Error results are thrown as exceptions, with a generic
 * MelmeTixException for anything else.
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

/**
 * Runs on the caller's coroutine context; the only suspension-free work is logging and parsing.
 */
internal suspend fun processDeleteCurrentProfileResult(networkResult: NetworkResult): MelmeTixEmptyResponse {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // Substituting "{}" for an empty body means a bodiless success still yields a non-null
            // response object.
            val result = networkResult.data.takeIf { it.isNotEmpty() } ?: "{}"
            // Gson maps the JSON onto MelmeTixEmptyResponse through the anonymous TypeToken's
            // captured type.
            return gson.fromJson(result, object : TypeToken<MelmeTixEmptyResponse>() {}.type)
        }
        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException carrying the error body; network and unknown
            // errors rethrow their own exception.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(networkResult.errorBody?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
