package com.melmetix.engagementsdk.widget.data.models

import com.google.gson.annotations.SerializedName

/**
 * The current profile's vote on a prediction widget, with the token that claims its reward.
 */
data class PredictionWidgetUserInteraction(
    @SerializedName("id") val id: String = "",
    @SerializedName("widget_id") val widgetId: String = "",
    @SerializedName("widget_kind") val widgetKind: String = "",
    @SerializedName("option_id") val optionId: String = "",
    @SerializedName("claim_token") val claimToken: String? = null,
    @SerializedName("is_correct") val isCorrect: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
