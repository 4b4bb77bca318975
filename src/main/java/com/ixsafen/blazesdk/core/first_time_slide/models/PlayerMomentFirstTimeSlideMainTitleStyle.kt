package com.ixsafen.blazesdk.core.first_time_slide.models

import androidx.annotation.FontRes
import androidx.annotation.Keep
import com.ixsafen.blazesdk.R
import kotlinx.parcelize.Parcelize

/**
 * Represents a Moment first time slide main title text style when the player initialized first time.
 *
 * @property text The text of the instruction.
 * @property fontResId The resource ID of the instruction font.
 */
@Keep
@Parcelize
data class PlayerMomentFirstTimeSlideMainTitleStyle(
    override var text: String = "Navigating Moments",
    @FontRes override var fontResId: Int? = null,
    override var textColor: Int = R.color.blaze_first_time_slide_sub_title_color,
) : PlayerFirstTimeSlideText()
