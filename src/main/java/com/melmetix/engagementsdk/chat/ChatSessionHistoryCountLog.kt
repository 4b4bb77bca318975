/*
 * Builds a lazy log line that reports how many chat history messages there are.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class ChatSessionHistoryCountLog(private val list: List<MelmeTixChatMessage>) : () -> String {
    override fun invoke(): String {
        return "Chat History: ${list.size}"
    }
}
