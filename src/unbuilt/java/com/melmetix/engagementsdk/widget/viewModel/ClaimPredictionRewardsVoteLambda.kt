/*
 * Wraps a VoteResponse as a no-argument function that returns that same object.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.VoteResponse

private class ClaimPredictionRewardsVoteLambda(private val response: VoteResponse) : () -> Any {
    override fun invoke(): Any = response
}
