/*
 * Turns the network result of a report-message request into a MelmeTixEmptyResponse, or throws. It
 * first logs the result at debug level. A success body is then parsed with the shared gson
 * instance. Each error case is thrown, so callers see either a parsed value or an exception.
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

suspend fun processReportMessageResult(networkResult: NetworkResult): MelmeTixEmptyResponse {
    // The message is handed over as a ReportMessageResultTypeLog object, which builds its text
    // from the result when invoked.
    log(CoroutineScope::class.java, LogLevel.Debug, ReportMessageResultTypeLog(networkResult))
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
                    // An HTTP error with no body still throws, with a fixed text in place of the
                    // missing errorBody.
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    // Network and unknown errors rethrow the exception they already carry,
                    // unchanged.
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        else -> {
            // Reached only when the result is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
