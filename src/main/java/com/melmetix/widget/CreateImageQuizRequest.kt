package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating Image Quiz Widgets
 * @property question The question text
 * @property choices List of [Choice] objects.
 * @property timeout Timeout value for the widget
 * @property programId Identifier for the program this Widget will be associated with
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */

data class CreateImageQuizRequest(
    val question: String,
    val choices: List<Choice>,
    val timeout: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
) {
    /**
     * Class representing a single choice inside [CreateImageQuizRequest]
     * @property description Choices description
     * @property isCorrect Whether a choice is correct or not
     * @property imageUrl Image for the given choice
     */
    class Choice(
        val description: String,
        @SerializedName("is_correct") val isCorrect: Boolean,
        @SerializedName("image_url") val imageUrl: String
    )
}
