/*
 * Builds a debug log message naming the published widget list response class and the network
 * result when invoked.
 */
package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.widget.data.models.PublishedWidgetListResponse
import com.melmetix.network.NetworkResult

internal class PublishedWidgetListTypeMessage(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any =
        "Type: ${PublishedWidgetListResponse::class} , network Result: $networkResult "
}
