/*
 * Converts a NetworkResult into a PaginationResponse of RewardItem or throws. The result is first
 * logged at debug level, then a Success body is parsed with the shared Gson instance, and each
 * Error kind becomes a thrown exception.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.RewardItem
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processApplicationRewardItemsResult(networkResult: NetworkResult): PaginationResponse<RewardItem> {

    log(CoroutineScope::class.java, LogLevel.Debug, ApplicationRewardItemsTypeLog(networkResult))
    if (networkResult is NetworkResult.Success) {
        // An empty body becomes "{}" so Gson yields a PaginationResponse with no fields set rather
        // than null; the anonymous TypeToken keeps RewardItem as the element type.
        return gson.fromJson(
            networkResult.data.ifEmpty { "{}" },
            object : TypeToken<PaginationResponse<RewardItem>>() {}.type
        )
    } else if (networkResult is NetworkResult.Error) {
        // HttpError with a null body gets a fixed message; NetworkError and UnknownError rethrow
        // their own exception.
        throw when (networkResult) {
            is NetworkResult.Error.HttpError -> MelmeTixException(
                networkResult.errorBody ?: "Some Error has Occurred"
            )
            is NetworkResult.Error.NetworkError -> networkResult.exception
            is NetworkResult.Error.UnknownError -> networkResult.exception
        }
    } else {
        throw MelmeTixException("Unknown Error has occurred")
    }
}
