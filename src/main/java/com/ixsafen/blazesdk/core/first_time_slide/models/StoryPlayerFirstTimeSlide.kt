/*
 * Groups what the story player's first-time slide shows, including a visibility flag, button,
 * background color, titles and gesture instructions, each with a story default.
 */
package com.ixsafen.blazesdk.core.first_time_slide.models

import androidx.annotation.Keep
import com.ixsafen.blazesdk.R
import kotlinx.parcelize.Parcelize

/**
 * Titles are typed as the base PlayerFirstTimeSlideText, so any subclass fits there, while
 * instructions keep the story-specific type.
 */
@Keep
@Parcelize
public data class StoryPlayerFirstTimeSlide internal constructor(
    override var show: Boolean = true,
    override var ctaButton: PlayerFirstTimeSlideCta = PlayerFirstTimeSlideCta(),
    override var backgroundColor: Int = R.color.blaze_first_time_slide_background_color,
    override var mainTitle: PlayerFirstTimeSlideText = PlayerStoryFirstTimeSlideMainTitleStyle(),
    override var subTitle: PlayerFirstTimeSlideText = PlayerStoryFirstTimeSlideSubTitleStyle(),
    override var instructions: StoryPlayerFirstTimeSlideInstructions = StoryPlayerFirstTimeSlideInstructions(),
) : PlayerFirstTimeSlide()
