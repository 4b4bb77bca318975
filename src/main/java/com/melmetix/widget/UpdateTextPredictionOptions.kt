/*
 * Inputs to updateTextPredictionOption, with the same fields as the image variant.
 */
package com.melmetix.widget

data class UpdateTextPredictionOptions(
    val predictionId: String,
    val optionId: String,
    val rewardItemId: String?,
    val isCorrect: Boolean?,
    val rewardItemAmount: Double?
)
