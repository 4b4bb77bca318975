/*
 * After the parsed duration elapses, submits the selection if no vote was sent, then enters the
 * results state.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.NumberPredictionVotes
import com.melmetix.widget.parseDuration
import kotlinx.coroutines.delay

private suspend fun NumberPredictionViewModel.awaitVoteSubmitTimeout(
    duration: String,
    selectedUserVotes: List<NumberPredictionVotes>
) {
    delay(parseDuration(duration))
    // The isVoteSubmitted check keeps an already sent vote from being submitted again.
    if (!isVoteSubmitted) lockInteractionAndSubmitVote(selectedUserVotes)
    resultsState()
}
