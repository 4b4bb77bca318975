package com.ixsafen.blazesdk.core.first_time_slide.models

/**
 * One instruction row of the first-time slide: its texts and its position among the rows.
 */
data class SlideModel(
    val title: PlayerFirstTimeSlideText,
    val subtitle: PlayerFirstTimeSlideText,
    val slideIndex: Int,
)
