/*
 * Formats the widget type, the payload's id and the widget id into a log line when invoked. The
 * payload must hold an "id" field that can be read as a string, or the call throws.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.JsonObject

class SubscribeWidgetResultsPayloadLog(
    private val widgetType: String,
    private val payload: JsonObject,
    private val widgetId: String
) :
    () -> String {
    override fun invoke() =
        "widgetType:$widgetType, id:${payload.get("id").asString}, widgetId:$widgetId"
}
