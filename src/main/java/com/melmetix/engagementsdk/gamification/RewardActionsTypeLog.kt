/*
 * Wraps a NetworkResult; invoke returns a message with PaginationResponse's bare class, no type
 * argument, and the result text.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class RewardActionsTypeLog(private val networkResult: NetworkResult) : Function0<Any> {
    override fun invoke(): Any =
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
}
