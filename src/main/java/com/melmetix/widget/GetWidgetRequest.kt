package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

/**
 * Identifies the widget to fetch: its id and its type.
 */
data class GetWidgetRequest(
    val id: String,
    val widgetType: WidgetType
)
