/*
 * Holds a NetworkResult; invoke reports PaginationResponse's class, lacking its element type, and
 * the result's string form.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class InvokedRewardActionsTypeLog(private val networkResult: NetworkResult) : Function0<Any> {
    override fun invoke(): Any =
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
}
