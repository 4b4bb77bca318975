package com.melmetix.utils

/**
 * The SDK's own failure: a server error body as message, or a network failure as cause.
 */
class MelmeTixException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
