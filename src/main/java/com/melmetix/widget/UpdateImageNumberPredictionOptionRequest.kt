package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Only the two ids have no serialized name; correctNumber is required and the reward fields may be null.
 */
data class UpdateImageNumberPredictionOptionRequest(
    val imageNumberPredictionId: String,
    val optionId: String,
    @SerializedName("correct_number")
    val correctNumber: Int,
    @SerializedName("reward_item_id")
    val rewardItemId: String?,
    @SerializedName("reward_item_amount")
    val rewardItemAmount: Double?
)
