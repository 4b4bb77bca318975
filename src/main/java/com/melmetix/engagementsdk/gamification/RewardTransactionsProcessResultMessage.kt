/*
 * Function object that renders the wrapped NetworkResult as a "Process Result:" string when
 * invoked.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

internal class RewardTransactionsProcessResultMessage(private val networkResult: NetworkResult) :
    () -> String {
    override fun invoke(): String = "Process Result: $networkResult"
}
