/*
 * Turns the NetworkResult of the published-widgets request into a PublishedWidgetListResponse and
 * turns every failure into a thrown exception. Callers therefore get either a parsed list or an
 * exception, never an error value. Success bodies are parsed with the shared gson instance, and
 * error subtypes are mapped onto MelmeTixException.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.melmetix.chat.repository.JsonSyntaxExceptionHandler
import com.melmetix.chat.repository.NullPointerExceptionHandler
import com.melmetix.engagementsdk.widget.data.models.PublishedWidgetListResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log

import kotlinx.coroutines.CoroutineScope

/**
 * Parses a successful result into the widget list, or throws MelmeTixException for every error.
 * The raw result is logged at Debug before branching.
 */
internal suspend fun CoroutineScope.processAllPublishedWidgetsResult(networkResult: NetworkResult) : PublishedWidgetListResponse {
    // Logging runs before the when, so failed results are recorded with their raw content too. The
    // message text is built only when the message object is invoked.
    log(CoroutineScope::class.java, LogLevel.Debug, AllPublishedWidgetsResultMessage(this, networkResult))
    // An HttpError whose errorBody is null throws with the fallback text "Some Error has
    // Occurred". The else branch covers any NetworkResult that is neither Success nor Error.
    return when (networkResult) {
        is NetworkResult.Success -> try {
            // an empty body is parsed as an empty JSON object
            gson.fromJson<PublishedWidgetListResponse>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<PublishedWidgetListResponse>() {}.type
            )
        } catch (e: NullPointerException) {
            // Parsing faults go through the handler, and whatever it returns is thrown in place of
            // the original exception.
            throw NullPointerExceptionHandler.handle(e, e)
        } catch (e: JsonSyntaxException) {
            // Malformed JSON takes the same path through the JSON syntax handler.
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
