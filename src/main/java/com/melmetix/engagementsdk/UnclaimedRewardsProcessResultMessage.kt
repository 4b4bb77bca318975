/*
 * Builds the debug log message for an unclaimed rewards network result when invoked.
 */
package com.melmetix.engagementsdk

import com.melmetix.network.NetworkResult

internal class UnclaimedRewardsProcessResultMessage(private val result: NetworkResult) : () -> Any {
    override fun invoke(): Any = "Process Result: $result"
}
