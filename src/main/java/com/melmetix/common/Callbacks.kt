package com.melmetix.common

/**
 * Wraps [callback] so a result first goes through [transform]; an error passes on as it is.
 */
fun <T, R> map(callback: MelmeTixCallback<R>, transform: (T) -> R): MelmeTixCallback<T> =
    { result, error ->
        if (result != null) {
            callback(transform(result), null)
        } else {
            callback(null, error)
        }
    }

/**
 * The lambda form of a public callback object; a null callback gives a lambda that does nothing.
 */
fun <T> com.melmetix.engagementsdk.publicapis.MelmeTixCallback<T>?.toNewCallback(): MelmeTixCallback<T> =
    { result, error -> this?.onResponse(result, error) }
