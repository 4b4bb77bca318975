package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating Alert Widgets
 * @property title The title of the alert
 * @property text The text of the alert
 * @property imageUrl Image shown in the alert
 * @property linkUrl Where the alert's link leads
 * @property linkLabel The text of the alert's link
 * @property timeout Timeout value for the widget
 * @property programId Identifier for the program this Widget will be associated with
 * @property customData Any extra data
 * @property programDateTime The date time of the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */
data class CreateAlertRequest(
    val title: String?,
    val text: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("link_label") val linkLabel: String?,
    val timeout: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("program_date_time") val programDateTime: String? = null,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
)
