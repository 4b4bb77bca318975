/*
 * A singleton () -> String that supplies the fixed log text for the end of a safeCallback
 * invocation.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SafeCallBackEndMessage : () -> String {
    override fun invoke() = "safeCallback invoke end"
}
