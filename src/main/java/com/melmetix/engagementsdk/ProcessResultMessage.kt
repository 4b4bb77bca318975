/*
 * Builds a log message with the given network result's string form when invoked.
 */
package com.melmetix.engagementsdk

import com.melmetix.network.NetworkResult

internal class ProcessResultMessage(private val result: NetworkResult) : () -> Any {
    override fun invoke(): Any = "Process Result: $result"
}
