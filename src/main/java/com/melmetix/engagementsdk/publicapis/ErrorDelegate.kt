package com.melmetix.engagementsdk.publicapis

/**
 * Receives the errors a session cannot hand to a callback.
 */
abstract class ErrorDelegate {
    abstract fun onError(error: String)
}
