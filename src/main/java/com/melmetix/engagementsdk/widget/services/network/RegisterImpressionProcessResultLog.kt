/*
 * Function object that, when invoked, returns "Process Result: " followed by the wrapped network
 * result's string form.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.melmetix.network.NetworkResult

internal class RegisterImpressionProcessResultLog(private val networkResult: NetworkResult) :
    () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
