/*
 * Builds, only when invoked, a text naming the MelmeTixEmptyResponse class and the network result,
 * the same text that processDeleteMessageResult logs at debug level.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

internal class DeleteMessageResultTypeText(
    private val networkResult: NetworkResult
) : Function0<Any> {
    override fun invoke(): Any =
        "Type: ${MelmeTixEmptyResponse::class} , " +
                "network Result: $networkResult "

}
