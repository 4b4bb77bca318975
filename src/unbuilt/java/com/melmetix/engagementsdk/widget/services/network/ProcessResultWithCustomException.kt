/*
 * Parses a Success body into a VoteApiResponse with the shared gson instance and throws for every
 * other outcome. Parse failures go through the two exception mappers, and error results become
 * MelmeTixException.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.google.gson.reflect.TypeToken
import com.melmetix.chat.repository.NullPointerExceptionMapper
import com.melmetix.chat.repository.ParseExceptionMapper
import com.melmetix.engagementsdk.core.data.models.VoteApiResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log

import kotlinx.coroutines.CoroutineScope

import r7.s_2

/**
 * Turns a network result into a VoteApiResponse; every non-success outcome is thrown as a
 * MelmeTixException or mapped exception instead of being returned.
 */
internal suspend inline fun CoroutineScope.processResultWithCustomException(networkResult: NetworkResult): VoteApiResponse {
    // Logs the receiver scope and the raw result at Debug level before branching, so results that
    // end in a throw are logged too.
    log(CoroutineScope::class.java, LogLevel.Debug) { "processResultWitCustomException : $this , network Result: $networkResult" }
    return when (networkResult) {
        is NetworkResult.Success -> {
            try {
                // Empty data is swapped for "{}" so Gson yields an empty VoteApiResponse rather
                // than null; for example, "" is parsed as "{}".
                gson.fromJson<VoteApiResponse>(networkResult.data.ifEmpty { "{}" }, object : TypeToken<VoteApiResponse>() {}.type
                )
            } catch (nullPointerException: NullPointerException) {
                // The caught exception is passed as both arguments to the mapper, and whatever the
                // mapper returns is thrown.
                throw NullPointerExceptionMapper.map(nullPointerException, nullPointerException)
            } catch (contextCursorPosition: s_2) {
                throw ParseExceptionMapper.map(contextCursorPosition, contextCursorPosition)
            }
        }

        is NetworkResult.Error -> {
            when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // A null errorBody falls back to a fixed message.
                    throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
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
