/*
 * Supplies a log message of "Process Result: " followed by the wrapped NetworkResult's text.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class DeleteProfileProcessResultLog(private val networkResult: NetworkResult) : Function0<Any> {
    override fun invoke(): String {
        return "Process Result: $networkResult"
    }
}
