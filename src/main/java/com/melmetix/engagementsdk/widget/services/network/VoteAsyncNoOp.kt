/*
 * Singleton function object that takes no arguments and does nothing when invoked.
 */
package com.melmetix.engagementsdk.widget.services.network

internal object VoteAsyncNoOp : () -> Unit {
    override fun invoke() {}
}
