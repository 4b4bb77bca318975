/*
 * Builds a log text that embeds the given network result's string form.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class ProcessResultLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
