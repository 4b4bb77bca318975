/*
 * Turns the NetworkResult of the unclaimed-interactions request into one PaginationResponse page
 * of PredictionWidgetUserInteraction and turns every failure into a thrown exception. Success
 * bodies are parsed with the shared gson instance, and each Error subtype becomes a
 * MelmeTixException. Callers see either a parsed page or an exception.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.melmetix.chat.repository.JsonSyntaxExceptionHandler
import com.melmetix.chat.repository.NullPointerExceptionHandler
import com.melmetix.engagementsdk.widget.data.models.PredictionWidgetUserInteraction
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log

import kotlinx.coroutines.CoroutineScope

/**
 * Parses a successful result into one page of prediction interactions, or throws MelmeTixException
 * on every error. The raw result is logged at Debug first.
 */
internal suspend fun CoroutineScope.processUnclaimedInteractionsResult(networkResult: NetworkResult) : PaginationResponse<PredictionWidgetUserInteraction> {
    // Logging runs before the when, so failed responses are recorded with their raw content as
    // well.
    log(CoroutineScope::class.java, LogLevel.Debug, UnclaimedInteractionsResultMessage(this, networkResult))
    // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
    // PredictionWidgetUserInteraction items instead of raw maps. An HttpError with a null
    // errorBody throws with the fallback text, and an unmatched subtype reaches the else branch.
    return when (networkResult) {
        is NetworkResult.Success -> try {
            // an empty body is parsed as an empty JSON object
            gson.fromJson<PaginationResponse<PredictionWidgetUserInteraction>>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<PaginationResponse<PredictionWidgetUserInteraction>>() {}.type
            )
        } catch (e: NullPointerException) {
            // A null fault during parsing is passed to the handler, and the handler's result is
            // thrown in place of the original exception.
            throw NullPointerExceptionHandler.handle(e, e)
        } catch (e: JsonSyntaxException) {
            // A JSON syntax failure is converted and thrown the same way through its own handler.
            throw JsonSyntaxExceptionHandler.handle(e, e)
        }
        is NetworkResult.Error -> when (networkResult) {
            is NetworkResult.Error.HttpError -> throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
            is NetworkResult.Error.NetworkError -> throw MelmeTixException(networkResult.exception)
            is NetworkResult.Error.UnknownError -> throw MelmeTixException(networkResult.exception)
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
