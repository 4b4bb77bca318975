/*
 * Turns a network result into a paginated list of prediction widget interactions, or into an
 * exception. Invoking it with a coroutine scope logs the result at debug level and throws for
 * error results. Otherwise it deserializes the successful body with the shared Gson instance. The
 * fetcher reads the results and the next and previous links from what this returns.
 */
package com.melmetix.engagementsdk

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.widget.data.models.PredictionWidgetUserInteraction
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class UnclaimedRewardsParser(private val networkResult: NetworkResult) {


    /**
     * The parser returns only on success, and every other result ends in a thrown exception that
     * reaches the fetcher's caller.
     */
    operator fun invoke(coroutineScope: CoroutineScope): PaginationResponse<PredictionWidgetUserInteraction> {
        log(CoroutineScope::class.java, LogLevel.Debug, UnclaimedRewardsTypeMessage(networkResult))

        when (networkResult) {
            is NetworkResult.Error -> {
                // HTTP errors become a MelmeTixException with the error body or fallback text;
                // other errors rethrow their own exception.
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
            }
            is NetworkResult.Success -> {

                // an empty body is parsed as an empty JSON object
                return gson.fromJson(
                    if (networkResult.data.isEmpty()) "{}" else networkResult.data,
                    object : TypeToken<PaginationResponse<PredictionWidgetUserInteraction>>() {}.type
                )

            }
            else -> {
                // Any result that is neither an Error nor a Success gets a generic exception here.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
