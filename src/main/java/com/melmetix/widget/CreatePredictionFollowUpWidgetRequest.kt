package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

import com.google.gson.annotations.SerializedName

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
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
)
