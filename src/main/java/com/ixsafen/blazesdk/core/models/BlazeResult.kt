package com.ixsafen.blazesdk.core.models

import androidx.annotation.Keep
import app.network.error.ErrorDomain
import app.network.error.ErrorReason

/**
 * Result handed to the host by the SDK's public calls and delegates.
 */
@Keep
sealed class BlazeResult<out T> {

    /** The call succeeded with [value]. */
    @Keep
    data class Success<out T>(val value: T) : BlazeResult<T>()

    /** The call failed; any field may be missing. */
    @Keep
    data class Error(
        val domain: ErrorDomain? = null,
        val reason: ErrorReason? = null,
        val message: String? = null,
        val cause: Throwable? = null,
    ) : BlazeResult<Nothing>()
}
