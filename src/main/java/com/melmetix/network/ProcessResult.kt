package com.melmetix.network

import com.google.gson.reflect.TypeToken
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses a successful body as [T] off the caller's dispatcher, or throws: an HTTP error as a
 * MelmeTixException carrying the error body, other errors as their own exception. An empty body
 * is parsed as "{}".
 */
suspend inline fun <reified T> NetworkResult.processResult(): T {
    val networkResult = this
    return withContext(Dispatchers.Default) {
        log(NetworkResult::class.java, LogLevel.Debug) {
            "Type: ${T::class} , network Result: $networkResult "
        }
        when (networkResult) {
            is NetworkResult.Success -> gson.fromJson<T>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<T>() {}.type
            )
            is NetworkResult.Error.HttpError ->
                throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
            is NetworkResult.Error.NetworkError -> throw networkResult.exception
            is NetworkResult.Error.UnknownError -> throw networkResult.exception
        }
    }
}
