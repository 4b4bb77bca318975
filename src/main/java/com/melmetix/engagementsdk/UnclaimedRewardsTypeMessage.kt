/*
 * Builds a debug log message naming the pagination response class and the network result when
 * invoked.
 */
package com.melmetix.engagementsdk

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class UnclaimedRewardsTypeMessage(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any =
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
}
