/*
 * Supplies log text for a widget-by-id-and-kind network result, rendered from its toString when
 * invoked.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.melmetix.network.NetworkResult


internal class WidgetDataFromIdAndKindProcessResultMessage(
    private val processResult: NetworkResult
) : Function0<String> {
    override fun invoke(): String {
        return "Process Result: $processResult"
    }
}
