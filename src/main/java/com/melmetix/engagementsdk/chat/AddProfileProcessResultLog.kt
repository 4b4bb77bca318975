/*
 * Supplies a log message of "Process Result: " followed by the wrapped NetworkResult's text.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

/**
 * invoke returns String, which Kotlin accepts as a narrower return type than Function0<Any>.
 */
internal class AddProfileProcessResultLog(private val networkResult: NetworkResult) : Function0<Any> {
    override fun invoke(): String {
        return "Process Result: $networkResult"
    }
}
