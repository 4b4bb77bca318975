package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Request object for creating rich post Widgets
 * @property content The content of the rich text post
 * @property programId Identifier for the program this Widget will be associated with
 * @property sponsorIds List of sponsor ids for the widget
 */

data class CreateRichPostRequest(
    val content: String,
    @SerializedName("program_id") val programId: String,
    @SerializedName("sponsor_ids") val sponsorIds: List<String>? = null
)
