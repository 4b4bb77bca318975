/*
 * Builds a debug log line that names the MelmeTixEmptyResponse type and the network result, as
 * processReportMessageResult logs before it branches.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

class ReportMessageResultTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
}
