package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.parcel.PlayerSlideParcelCreator
import com.ixsafen.blazesdk.R

/**
 * Data class used to show the player first time slide for moments
 *
 * @property show show player first time slide overlay. Default is true
 * @property ctaButton [PlayerFirstTimeSlideCta] button that appeared on player first time slide
 * @property backgroundColor background color of the player first time slide
 * @property mainTitle [PlayerFirstTimeSlideText] as main title
 * @property subTitle [PlayerFirstTimeSlideText] as description
 * @property instructions [MomentPlayerFirstTimeSlideInstructions]
 */
@Keep
@StabilityInferred(parameters = 0)
data class MomentPlayerFirstTimeSlide(
    override var show: Boolean = true,
    override var ctaButton: PlayerFirstTimeSlideCta = PlayerFirstTimeSlideCta(),
    override var backgroundColor: Int = R.color.blaze_first_time_slide_background_color,
    override var mainTitle: PlayerFirstTimeSlideText = PlayerMomentFirstTimeSlideMainTitleStyle(),
    override var subTitle: PlayerFirstTimeSlideText = PlayerMomentFirstTimeSlideSubTitleStyle(),
    override var instructions: MomentPlayerFirstTimeSlideInstructions = MomentPlayerFirstTimeSlideInstructions(),
) : PlayerFirstTimeSlide() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false. Every field below must be read
        // back in exactly this write order.
        out.writeInt(if (show) 1 else 0)
        ctaButton.writeToParcel(out, flags)
        out.writeInt(backgroundColor)
        // The titles are written with their class name, so the concrete style subclass can be
        // recreated. The cta button and instructions are written inline without it.
        out.writeParcelable(mainTitle, flags)
        out.writeParcelable(subTitle, flags)
        instructions.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerFirstTimeSlide> = PlayerSlideParcelCreator(3)
    }
}
