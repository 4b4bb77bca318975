/*
 * Builds a log line from the network result, which may be null, only when invoke is called, by
 * implementing () -> String.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.network.NetworkResult

class GetGamificationRewardProcessResultLog(private val networkResult: NetworkResult?) : () -> String {
    override fun invoke() = "Process Result: $networkResult"
}
