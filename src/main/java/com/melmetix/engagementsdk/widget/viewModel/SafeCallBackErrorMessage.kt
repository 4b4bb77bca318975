/*
 * Returns the wrapped exception's message. That message may be null, which is why the type is ()
 * -> String?.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class SafeCallBackErrorMessage(private val exception: Exception) : () -> String? {
    override fun invoke() = exception.message
}
