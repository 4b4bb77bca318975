/*
 * Builds the debug log line for the report retry, naming the MelmeTixEmptyResponse type next to
 * the network result being processed.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

class ReportMessageRetryResultTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
}
