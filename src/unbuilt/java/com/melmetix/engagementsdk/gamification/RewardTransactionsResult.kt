/*
 * Converts the NetworkResult of a reward transactions request into a PaginationResponse of
 * RewardTransaction, or throws. Success bodies are parsed with the shared Gson instance. Failures
 * always surface as exceptions that the caller has to handle.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.processRewardTransactionsResult(networkResult: NetworkResult): PaginationResponse<RewardTransaction> {
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${PaginationResponse::class} , network Result: $networkResult " }
    when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is replaced by "{}" so Gson builds an object with unset fields rather
            // than returning null; the TypeToken carries the RewardTransaction element type.
            return gson.fromJson<PaginationResponse<RewardTransaction>>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<PaginationResponse<RewardTransaction>>() {}.type
            )
        }

        is NetworkResult.Error -> {
            // An HTTP error becomes MelmeTixException holding the error body, or a generic message
            // when there is none. Network and unknown errors rethrow the original exception.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(
                    networkResult.errorBody
                        ?: "Some Error has Occurred"
                )

                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
        }

        else -> {
            // Handles any other NetworkResult subtype.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
