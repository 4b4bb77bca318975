/*
 * Holds the inputs to publishWidget; the delay and program date-time are optional.
 */
package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

data class PublishWidgetRequest(
    val type: WidgetType,
    val id: String,
    val publishDelay: String?,
    val programDateTime: String?
)
