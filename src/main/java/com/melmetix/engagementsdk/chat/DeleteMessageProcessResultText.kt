/*
 * Builds, only when invoked, a text that prefixes the given network result with "Process Result".
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class DeleteMessageProcessResultText(
    private val networkResult: NetworkResult
) : Function0<Any> {
    override fun invoke(): Any =
        "Process Result: $networkResult"

}
