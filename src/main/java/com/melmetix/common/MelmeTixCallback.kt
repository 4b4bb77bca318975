package com.melmetix.common

/**
 * Result callback in lambda form: (result, null) on success, (null, message) on failure.
 */
typealias MelmeTixCallback<T> = (result: T?, error: String?) -> Unit
