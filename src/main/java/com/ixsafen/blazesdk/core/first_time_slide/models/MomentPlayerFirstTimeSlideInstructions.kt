package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.parcel.PlayerInteractionParcelCreator
import com.ixsafen.blazesdk.R

/**
 * Data class holding the instructions shown on the moments player first time slide
 *
 * @property next heading and description for the instruction of scroll up
 * @property prev heading and description for the instruction of scroll down
 * @property pause heading and description for the instruction of pause
 * @property play heading and description for the instruction of play
 */
@Keep
@StabilityInferred(parameters = 0)
data class MomentPlayerFirstTimeSlideInstructions(
    var next: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(
            text = "Go to the next video",
            textColor = R.color.blaze_first_time_slide_header_color,
        ),
        description = PlayerFirstTimeSlideItemStyle(
            text = "Swipe up",
            textColor = R.color.blaze_first_time_slide_description_color,
        ),
    ),
    var prev: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(
            text = "Go to the previous video",
            textColor = R.color.blaze_first_time_slide_header_color,
        ),
        description = PlayerFirstTimeSlideItemStyle(
            text = "Swipe down",
            textColor = R.color.blaze_first_time_slide_description_color,
        ),
    ),
    var pause: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(
            text = "Pause",
            textColor = R.color.blaze_first_time_slide_header_color,
        ),
        description = PlayerFirstTimeSlideItemStyle(
            text = "Tap on screen",
            textColor = R.color.blaze_first_time_slide_description_color,
        ),
    ),
    var play: PlayerFirstTimeSlideInstruction = PlayerFirstTimeSlideInstruction(
        header = PlayerFirstTimeSlideItemStyle(
            text = "Play",
            textColor = R.color.blaze_first_time_slide_header_color,
        ),
        description = PlayerFirstTimeSlideItemStyle(
            text = "Tap on screen",
            textColor = R.color.blaze_first_time_slide_description_color,
        ),
    )
) : PlayerFirstTimeSlideInstructions() {

    // Returns 0 because no field holds a file descriptor or other special object.
    override fun describeContents() = 0

    // Writes the four instructions inline in the fixed order next, prev, pause, play. Each uses
    // its own writeToParcel and no class name, so a reader must take them back in this same order
    // as PlayerFirstTimeSlideInstruction. Adding or reordering a field means changing both sides.
    override fun writeToParcel(out: Parcel, flags: Int) {
        next.writeToParcel(out, flags)
        prev.writeToParcel(out, flags)
        pause.writeToParcel(out, flags)
        play.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerFirstTimeSlideInstructions> = PlayerInteractionParcelCreator(3)
    }
}
