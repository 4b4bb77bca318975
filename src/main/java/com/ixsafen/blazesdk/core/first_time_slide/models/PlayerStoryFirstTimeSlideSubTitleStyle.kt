/*
 * Describes the subtitle of the story player's first-time slide, with default text and a color
 * resource.
 */
package com.ixsafen.blazesdk.core.first_time_slide.models

import androidx.annotation.FontRes
import androidx.annotation.Keep
import com.ixsafen.blazesdk.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
public data class PlayerStoryFirstTimeSlideSubTitleStyle internal constructor(
    override var text: String = "Browse story content using these gestures",
    @FontRes
    override var fontResId: Int? = null,
    override var textColor: Int = R.color.blaze_first_time_slide_sub_title_color,
) : PlayerFirstTimeSlideText()
