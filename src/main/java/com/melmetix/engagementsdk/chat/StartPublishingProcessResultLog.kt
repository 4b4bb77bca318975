/*
 * Holds the publishing NetworkResult and turns it into log text only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

class StartPublishingProcessResultLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
