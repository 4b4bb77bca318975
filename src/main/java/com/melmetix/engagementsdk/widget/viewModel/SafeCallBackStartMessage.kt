/*
 * A singleton () -> String that supplies the fixed log text for the start of a safeCallback
 * invocation.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SafeCallBackStartMessage : () -> String {
    override fun invoke() = "safeCallback invoke start"
}
