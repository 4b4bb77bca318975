/*
 * Defers formatting the vote body list into a prefixed string until invoked.
 */
package com.melmetix.engagementsdk.widget.viewModel

private class LockInVoteBodyLambda(private val body: ArrayList<Map<String, Any>>) : () -> Any {
    override fun invoke(): Any = "body-vote-$body"
}
