/*
 * Passes the data to the callback with a null error string. A null callback does nothing.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal suspend inline fun <T : Any> notifyCallBackWithData(
    noinline melmeTixCallback: ((T?, String?) -> Unit)?,
    data: T?
) {
    melmeTixCallback?.invoke(data, null)
}
