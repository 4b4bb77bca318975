package com.melmetix.engagementsdk.widget.viewModel

import e8.r_2

class SubscribeWidgetResultsPayloadLog(
    private val widgetType: String,
    private val payload: r_2,
    private val widgetId: String
) :
    () -> String {
    /**
     * The payload id is looked up each time this text is built, not at construction.
     */
    override fun invoke() =
        "widgetType:$widgetType, id:${payload.p("id").k()}, widgetId:$widgetId"
}
