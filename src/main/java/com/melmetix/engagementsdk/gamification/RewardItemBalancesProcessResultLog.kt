/*
 * Wraps a NetworkResult; invoke returns "Process Result:" followed by its string form.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

internal class RewardItemBalancesProcessResultLog(private val networkResult: NetworkResult) : Function0<Any> {
    override fun invoke(): Any = "Process Result: $networkResult"
}
