package com.melmetix.engagementsdk.widget.model

import com.google.gson.annotations.SerializedName

/**
 * One option (or choice) of a widget, with its votes and its reward.
 */
data class Option(
    @SerializedName("id") val id: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_correct") val isCorrect: Boolean? = null,
    @SerializedName("correct_number") val correctNumber: Int? = null,
    @SerializedName("vote_count") val voteCount: Int = 0,
    @SerializedName("vote_url") val voteUrl: String? = null,
    @SerializedName("reward_item_id") val rewardItemId: String? = null,
    @SerializedName("reward_item_amount") val rewardItemAmount: Double? = null,
)
