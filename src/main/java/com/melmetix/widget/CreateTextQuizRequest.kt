package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating Text Quiz Widgets
 * @property question The question text
 * @property choices List of [Choice] objects.
 * @property timeout Timeout value for the widget
 * @property programId Identifier for the program this Widget will be associated with
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */
data class CreateTextQuizRequest(
    val question: String,
    val choices: List<Choice>,
    val timeout: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
) {
    /**
     * A single choice inside [CreateTextQuizRequest]
     */
    class Choice(
        val description: String,
        @SerializedName("is_correct") val isCorrect: Boolean
    )
}
