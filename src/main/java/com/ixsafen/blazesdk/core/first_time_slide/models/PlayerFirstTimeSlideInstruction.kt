package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents a Player first time slide instruction when the player initialized first time.
 *
 * @property header The text of the instruction.
 * @property description The text of the description.
 */
@Keep
@Parcelize
data class PlayerFirstTimeSlideInstruction(
    var header: PlayerFirstTimeSlideText,
    var description: PlayerFirstTimeSlideText,
) : Parcelable
