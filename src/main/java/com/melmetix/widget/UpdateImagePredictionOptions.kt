/*
 * Inputs to updateImagePredictionOption; the reward and correctness fields may be null.
 */
package com.melmetix.widget

data class UpdateImagePredictionOptions(
    val predictionId: String,
    val optionId: String,
    val rewardItemId: String?,
    val isCorrect: Boolean?,
    val rewardItemAmount: Double?
)
