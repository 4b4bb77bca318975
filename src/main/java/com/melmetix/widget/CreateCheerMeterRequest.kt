package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating Cheer Meter Widgets, where users cheer for one of the options
 * @property question The question text
 * @property options List of [Option] objects
 * @property timeout Timeout value for the widget
 * @property programId Identifier for the program this Widget will be associated with
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */
data class CreateCheerMeterRequest(
    val question: String,
    val options: List<Option>,
    val timeout: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
) {
    /**
     * A single option inside [CreateCheerMeterRequest]
     */
    class Option(
        val description: String,
        @SerializedName("image_url") val imageUrl: String
    )
}
