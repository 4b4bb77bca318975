/*
 * Adapts a flow of realtime messages into per-widget results: each upstream value is cast to
 * RealTimeClientMessage, matched on event name and payload id, and forwarded downstream once, as a
 * Gson-parsed Resource or as null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Emits the parsed Resource for "results" events of this widget, otherwise null.
class WidgetResultsCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val scope: CoroutineScope,
    private val widgetId: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if upstream emits anything other than
        // RealTimeClientMessage.
        val json = value as RealTimeClientMessage
        val widgetType = json.event
        val payload = json.payload

        log(CoroutineScope::class.java, LogLevel.Debug) {
            "widgetType:$widgetType, id:${payload.get("id").asString}, widgetId:$widgetId"
        }
        // For example, a "widget-results" event whose id equals widgetId is parsed, while a
        // matching event with another id yields null.
        val res = if (widgetType.contains("results") && payload.get("id")
                .asString == widgetId
        ) gson.fromJson(payload.toString(), Resource::class.java) else null
        downstream.emit(res)
    }
}
