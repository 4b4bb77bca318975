/*
 * Returns the stored string each time this no-argument function is invoked.
 */
package com.melmetix.engagementsdk.widget.viewModel

private class LockInteractionTextLambda(private val value: String) : () -> Any {
    override fun invoke(): Any = value
}
