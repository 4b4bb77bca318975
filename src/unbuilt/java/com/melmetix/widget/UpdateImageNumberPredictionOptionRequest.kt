package com.melmetix.widget

import f8.b_2

/**
 * Only the two ids have no b_2 key; correctNumber is required and the reward fields may be null.
 */
data class UpdateImageNumberPredictionOptionRequest(
    val imageNumberPredictionId: String,
    val optionId: String,
    @b_2("correct_number")
    val correctNumber: Int,
    @b_2("reward_item_id")
    val rewardItemId: String?,
    @b_2("reward_item_amount")
    val rewardItemAmount: Double?
)
