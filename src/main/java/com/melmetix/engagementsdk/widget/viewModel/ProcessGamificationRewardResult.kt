/*
 * Turns a finished network call into a ProgramGamificationProfile or throws. The raw result is
 * logged at debug level first, so every outcome is logged before it is parsed or thrown. A Success
 * body is parsed with Gson. Each Error subtype becomes one exception that goes straight to the
 * caller, so no profile is returned on failure.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.processGamificationRewardResult(
    networkResult: NetworkResult
) : ProgramGamificationProfile {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${ProgramGamificationProfile::class} , network Result: $networkResult "
    }

    // Any result that is neither Success nor Error ends in a generic MelmeTixException.
    val profile  =when (networkResult) {
        is NetworkResult.Success, -> {
            // The anonymous TypeToken subclass gives Gson the full target type. A body that is not
            // valid JSON for this type makes Gson throw, and that exception is not caught here.
            gson.fromJson<ProgramGamificationProfile>(
                    // an empty body is parsed as an empty object
                    if (networkResult.data.isEmpty()) {
                        "{}"
                    }
                    else {
                        networkResult.data
                    },
                    object : TypeToken<ProgramGamificationProfile>() {}.type
                )

        }
        is NetworkResult.Error -> {
            // HttpError carries only optional body text, so it is wrapped in a MelmeTixException,
            // with a fixed message when the body is null. NetworkError and UnknownError already
            // hold an exception, which is rethrown as is. The inner when lists all three subtypes,
            // which leaves one exception value to throw.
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

    return profile
}
