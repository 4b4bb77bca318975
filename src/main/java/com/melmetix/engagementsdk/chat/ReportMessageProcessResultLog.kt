/*
 * Holds a NetworkResult and turns its string form into a log message only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

class ReportMessageProcessResultLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
