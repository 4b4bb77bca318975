package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

import f8.b_2

/**
 * Request object for creating prediction follow up Widget.
 * @property widgetId The Prediction widget identifier that this follow up will
 * be associated with.
 * @property widgetType The type of the follow up widget
 * @property correctOptionId ID of the correct choice
 * @property sponsorIds List of sponsor ids for the widget
 */

data class CreatePredictionFollowUpWidgetRequest(
    val widgetId: String,
    val widgetType: WidgetType,
    val correctOptionId: String,
    @b_2("sponsor_ids") val sponsorIds: List<String>? = null
)
