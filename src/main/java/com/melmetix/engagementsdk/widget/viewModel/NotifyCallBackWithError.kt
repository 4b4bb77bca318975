/*
 * Reports a failure to the callback as a null value plus the exception's message, which may be
 * null. A null callback is skipped.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal suspend inline fun <T : Any> notifyCallBackWithError(
    noinline melmeTixCallback: ((T?, String?) -> Unit)?,
    exception: Exception
) {
    melmeTixCallback?.invoke(null, exception.message)
}
