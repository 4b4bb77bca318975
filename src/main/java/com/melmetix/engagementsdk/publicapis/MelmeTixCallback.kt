package com.melmetix.engagementsdk.publicapis

/**
 * Result callback in object form: onResponse gets (result, null) or (null, message).
 */
abstract class MelmeTixCallback<T> {
    abstract fun onResponse(result: T?, error: String?)
}
