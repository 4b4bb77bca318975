package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating Text Prediction Widgets
 * @property question The question text
 * @property options List of [Option] objects
 * @property timeout Timeout value for the widget
 * @property programId Identifier for the program this Widget will be associated with
 * @property confirmationMessage A message displayed when the user submits the prediction
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */
data class CreateTextPredictionRequest(
    val question: String,
    val options: List<Option>,
    val timeout: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("confirmation_message") val confirmationMessage: String? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
) {
    /**
     * A single option inside [CreateTextPredictionRequest], with the reward for predicting it
     */
    class Option(
        val description: String,
        @SerializedName("reward_item_id") val rewardItemId: String? = null,
        @SerializedName("reward_item_amount") val rewardItemAmount: Double? = null
    )
}
