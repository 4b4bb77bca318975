/*
 * Supplies a log message naming the MelmeTixEmptyResponse class and then the wrapped
 * NetworkResult, ending with a trailing space.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

internal class DeleteProfileProcessResultTypeLog(
    private val networkResult: NetworkResult
) : Function0<Any> {
    override fun invoke(): String {
        return "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
}
