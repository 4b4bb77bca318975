/*
 * Builds a debug log line that names the PubnubChatMessage type and the network result for a
 * start-publishing response.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.network.NetworkResult

class StartPublishingResultTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${PubnubChatMessage::class} , network Result: $networkResult "
    }
}
