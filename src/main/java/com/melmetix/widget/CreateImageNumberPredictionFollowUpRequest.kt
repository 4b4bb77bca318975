package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating the follow up of an Image Number Prediction Widget; the correct
 * numbers are set on its options beforehand.
 * @property widgetId The Image Number Prediction widget this follow up belongs to
 * @property sponsorIds List of sponsor ids for the widget
 */
data class CreateImageNumberPredictionFollowUpRequest(
    val widgetId: String,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
)
