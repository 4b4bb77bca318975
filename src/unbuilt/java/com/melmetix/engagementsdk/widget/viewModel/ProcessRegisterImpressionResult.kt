/*
 * Turns a finished network call into WidgetImpressions or throws. The raw result is logged at
 * debug level first. A Success body is parsed with Gson, and each Error subtype becomes one
 * exception that is thrown to the caller. The when expression is returned directly.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.widget.model.WidgetImpressions
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.processRegisterImpressionResult(
    networkResult: NetworkResult
) : WidgetImpressions {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${WidgetImpressions::class} , network Result: $networkResult "
    }

    // Results that are neither Success nor Error end in a generic MelmeTixException.
    return when (networkResult) {
        is NetworkResult.Success, -> {
            // The TypeToken gives Gson the full target type. Malformed JSON makes Gson throw, and
            // that exception reaches the caller.
            gson.fromJson<WidgetImpressions>(
                    // an empty body is parsed as an empty object
                    if (networkResult.data.isEmpty()) {
                        "{}"
                    }
                    else {
                        networkResult.data
                    },
                    object : TypeToken<WidgetImpressions>() {}.type
                )

        }
        is NetworkResult.Error -> {
            // An HttpError body, or a fixed text if the body is null, becomes a MelmeTixException.
            // The other two error kinds rethrow the exception they already carry.
            val exception : Exception = when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(
                    networkResult.errorBody ?: "Some Error has Occurred"
                )
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }

            throw exception
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }

}
