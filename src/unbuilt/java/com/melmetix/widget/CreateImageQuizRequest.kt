package com.melmetix.widget

import f8.b_2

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
    @b_2("program_id") val programId: String,
    @b_2("custom_data") val customData: String? = null,
    @b_2("program_date_time") val programDateTime: String? = null,
    @b_2("sponsor_ids") val sponsorIds: List<String>? = null
) {
    /**
     * Class representing a single choice inside [CreateImageQuizRequest]
     * @property description Choices description
     * @property isCorrect Whether a choice is correct or not
     * @property imageUrl Image for the given choice
     */
    class Choice(
        val description: String,
        @b_2("is_correct") val isCorrect: Boolean,
        @b_2("image_url") val imageUrl: String
    )
}
