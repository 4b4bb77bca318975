/*
 * Builds the debug log line logged by processSendCustomChatMessageResult, naming the
 * MelmeTixChatMessage type and the network result.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.NetworkResult

class SendCustomChatMessageResultTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${MelmeTixChatMessage::class} , network Result: $networkResult "
    }
}
