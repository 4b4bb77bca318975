package com.ixsafen.blazesdk.core.first_time_slide.models

import androidx.annotation.FontRes
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents a Player first time slide item style when the player initialized first time.
 *
 * @property text The text of the instruction.
 * @property fontResId The resource ID of the instruction font.
 */
@Keep
@Parcelize
data class PlayerFirstTimeSlideItemStyle(
    override var text: String,
    @FontRes override var fontResId: Int? = null,
    override var textColor: Int,
) : PlayerFirstTimeSlideText()
