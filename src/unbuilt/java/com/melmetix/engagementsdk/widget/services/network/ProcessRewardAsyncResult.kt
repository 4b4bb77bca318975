/*
 * Maps a NetworkResult to a ProgramGamificationProfile or an exception. The call logs the scope
 * and result at debug level, then branches on the result type. A success is decoded by Gson, with
 * an empty body treated as an empty JSON object. Each error subtype, and any other result, ends in
 * a thrown MelmeTixException, so the function returns only on a successful decode.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.google.gson.reflect.TypeToken
import com.melmetix.chat.repository.JsonExceptionMapper
import com.melmetix.chat.repository.NullPointerExceptionMapper
import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import r7.s_2

internal suspend inline fun CoroutineScope.processRewardAsyncResult(networkResult: NetworkResult): ProgramGamificationProfile {
    log(CoroutineScope::class.java, LogLevel.Debug) { "processResultWitCustomException : $this , network Result: $networkResult" }
    // An else branch after the error cases throws "Unknown Error has occurred" for any
    // NetworkResult that is neither Success nor Error.
    return when (networkResult) {
        is NetworkResult.Success -> {
            try {
                // An empty body is parsed as an empty JSON object
                var networkResponse = networkResult.data
                // For example, data "" becomes "{}", so Gson builds a profile with unset fields
                // instead of returning null.
                if (networkResponse.isEmpty()) networkResponse = "{}"
                gson.fromJson<ProgramGamificationProfile>(networkResponse, object : TypeToken<ProgramGamificationProfile>() {}.type)
            } catch (e: NullPointerException) {
                // Exceptions raised during decoding are handed to a mapper, and its result is
                // thrown in their place.
                throw NullPointerExceptionMapper.map(e, e)
            } catch (e: s_2) {
                throw JsonExceptionMapper.map(e, e)
            }
        }
        is NetworkResult.Error -> {
            when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // An HttpError uses its body as the message, falling back to "Some Error has
                    // Occurred" when the body is null.
                    throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    // NetworkError and UnknownError pass their carried exception straight into
                    // MelmeTixException.
                    throw MelmeTixException(networkResult.exception)
                }
                is NetworkResult.Error.UnknownError -> {
                    throw MelmeTixException(networkResult.exception)
                }
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
