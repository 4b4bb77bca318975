/*
 * Builds a debug log message for a network result, and only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class ChatRoomMembershipsProcessResultMessage(private val networkResult: NetworkResult) : () -> String {
        override fun invoke(): String {
            return "Process Result: $networkResult"
        }
    }
