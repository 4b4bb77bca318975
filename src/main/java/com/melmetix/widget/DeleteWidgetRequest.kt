package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

/**
 * Identifies the widget to delete: its id and its type.
 */
data class DeleteWidgetRequest(
    val id: String,
    val widgetType: WidgetType
)
