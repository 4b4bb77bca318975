/*
 * Holds a widget type and its resource together as two read-only properties.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.WidgetType
import com.melmetix.engagementsdk.widget.model.Resource

class PredictionWidget(
    val type: WidgetType,
    val resource: Resource
)
