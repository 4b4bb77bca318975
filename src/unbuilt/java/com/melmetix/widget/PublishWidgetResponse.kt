package com.melmetix.widget

import f8.b_2

/**
 * Only programDateTime defaults to null; every other field must be given at construction.
 */
data class PublishWidgetResponse(
    @b_2("status")
    var status: String,
    @b_2("scheduled_at")
    var scheduledAt: String,
    @b_2("published_at")
    var publishedAt: String,
    @b_2("publish_delay")
    var publishDelay: String,
    @b_2("program_date_time")
    var programDateTime: String? = null

)
