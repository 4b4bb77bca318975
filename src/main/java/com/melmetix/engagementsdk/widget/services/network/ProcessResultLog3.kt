/*
 * Invoking it returns a "Process Result:" string that embeds the held NetworkResult's text form.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.melmetix.network.NetworkResult

internal class ProcessResultLog3(private val result: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $result"
    }
}
