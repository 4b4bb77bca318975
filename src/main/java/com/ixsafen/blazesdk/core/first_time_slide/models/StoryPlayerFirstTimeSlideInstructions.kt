/*
 * Sets the four gesture hints of the story first-time slide: forward, backward, pause and moving
 * between stories. Each hint pairs a header and a description, and each of those has its own text
 * and color resource.
 */
package com.ixsafen.blazesdk.core.first_time_slide.models

import androidx.annotation.Keep
import com.ixsafen.blazesdk.R
import kotlinx.parcelize.Parcelize

/**
 * Every default header uses the shared header color and every description uses the shared
 * description color. Kotlin evaluates default arguments on each constructor call, so each instance
 * builds fresh instruction objects rather than sharing them. Equality compares all four
 * properties.
 */
@Keep
@Parcelize
public data class StoryPlayerFirstTimeSlideInstructions internal constructor(
    var forward: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(text = "Go forward", textColor = R.color.blaze_first_time_slide_header_color),
        description = PlayerFirstTimeSlideItemStyle(text = "Tap the screen", textColor = R.color.blaze_first_time_slide_description_color)
    ),
    var backward: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(text = "Go back", textColor = R.color.blaze_first_time_slide_header_color),
        description = PlayerFirstTimeSlideItemStyle(text = "Tap the left edge", textColor = R.color.blaze_first_time_slide_description_color)
    ),
    var pause: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(text = "Pause", textColor = R.color.blaze_first_time_slide_header_color),
        description = PlayerFirstTimeSlideItemStyle(text = "Press and hold the screen", textColor = R.color.blaze_first_time_slide_description_color)
    ),
    var transition: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(text = "Move between stories", textColor = R.color.blaze_first_time_slide_header_color),
        description = PlayerFirstTimeSlideItemStyle(text = "Swipe left or right", textColor = R.color.blaze_first_time_slide_description_color)
    )
) : PlayerFirstTimeSlideInstructions()
