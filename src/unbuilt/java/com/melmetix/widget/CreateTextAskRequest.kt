package com.melmetix.widget

import f8.b_2

/**
 * Request object for creating Ask Widgets.
 * @property timeout Timeout value for the widget
 * @property title The title of the text ask widget
 * @property prompt A prompt message to encourage answering the question
 * @property confirmationMessage A message displayed when the user submits the answer
 * @property programId Identifier for the program this Widget will be associated with
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */

data class CreateTextAskRequest(
    val timeout: String,
    val title: String,
    val prompt: String?,
    @b_2("confirmation_message") val confirmationMessage: String?,
    @b_2("program_id") val programId: String,
    @b_2("custom_data") val customData: String? = null,
    @b_2("program_date_time") val programDateTime: String? = null,
    @b_2("sponsor_ids") val sponsorIds: List<String>? = null
)
