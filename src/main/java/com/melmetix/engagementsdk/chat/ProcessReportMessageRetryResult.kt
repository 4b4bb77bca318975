/*
 * Handles the result of a report-message retry the same way as the first attempt. After a debug
 * log, a success body is parsed into a MelmeTixEmptyResponse and any failure becomes a thrown
 * exception. Callers therefore get a value or an exception, not an error result.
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

suspend fun processReportMessageRetryResult(networkResult: NetworkResult): MelmeTixEmptyResponse {
    // Uses the retry-specific type log, so retry attempts can be told apart from first attempts in
    // debug output.
    log(CoroutineScope::class.java, LogLevel.Debug, ReportMessageRetryResultTypeLog(networkResult))
    return when (networkResult) {
        is NetworkResult.Success -> {
            // an empty body is read as an empty JSON object
            val emptyE = networkResult.data.ifEmpty { "{}" }
            gson.fromJson<MelmeTixEmptyResponse>(
                emptyE,
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
            )
        }
        is NetworkResult.Error ->
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // A null errorBody falls back to a fixed message rather than producing an
                    // exception with no text.
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    // The carried exception is thrown as is.
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        else -> {
            // Covers any NetworkResult outside the Success and Error branches.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
