/*
 * Holds the outcome of publishWidget, filled by Gson from the snake_case keys named in each
 * annotation; only programDateTime is declared nullable.
 */
package com.melmetix.widget

import com.google.gson.annotations.SerializedName

data class PublishWidgetResponse(
    @SerializedName("status")
    var status: String,
    @SerializedName("scheduled_at")
    var scheduledAt: String,
    @SerializedName("published_at")
    var publishedAt: String,
    @SerializedName("publish_delay")
    var publishDelay: String,
    @SerializedName("program_date_time")
    var programDateTime: String? = null

)
