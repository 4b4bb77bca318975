/*
 * Builds, only when invoked, a text naming the Byte class and the network result, the same text
 * processGetMessageCountResult logs.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class GetMessageCountResultTypeText(
    private val networkResult: NetworkResult
) : Function0<Any> {
    override fun invoke(): Any =
        "Type: ${Byte::class} , " +
                "network Result: $networkResult "

}
