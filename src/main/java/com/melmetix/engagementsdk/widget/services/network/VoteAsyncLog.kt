/*
 * Function object whose invocation returns a short text with the voting URL and vote id; a null id
 * prints as "null".
 */
package com.melmetix.engagementsdk.widget.services.network

internal class VoteAsyncLog(
    private val widgetVotingUrl: String,
    private val voteId: String?
) : () -> Any {
    override fun invoke(): Any {
        return "WVU: $widgetVotingUrl, VoteId:$voteId, "
    }
}
