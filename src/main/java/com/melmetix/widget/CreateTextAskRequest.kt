package com.melmetix.widget

import com.google.gson.annotations.SerializedName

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
    @SerializedName("confirmation_message") val confirmationMessage: String?,
    @SerializedName("program_id") val programId: String,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
)
