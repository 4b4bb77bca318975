/*
 * Defers building a follow-up message that embeds the isUserCorrect flag until invoked.
 */
package com.melmetix.engagementsdk.widget.viewModel

private class FollowupUserCorrectLambda(private val isUserCorrect: Boolean) : () -> Any {
    override fun invoke(): Any = "Number Prediction Widget Follow Up isUserCorrect:$isUserCorrect"
}
