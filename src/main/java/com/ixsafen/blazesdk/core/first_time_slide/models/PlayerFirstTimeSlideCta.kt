package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.FontRes
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.parcel.PlayerMomentsParcelCreator
import app.view.util.writeNullableInt
import com.ixsafen.blazesdk.R

/**
 * Data class describing the cta button of the player first time slide
 *
 * @property backgroundColor color of the background of the cta first time slide button
 * @property textColor color of the text of the cta first time slide button
 * @property fontResId [FontRes] font resource id of the cta first time slide button
 * @property cornerRadius corner radius value of the cta first time slide button
 * @property text text of the cta first time slide button
 */
@Keep
@StabilityInferred(parameters = 0)
data class PlayerFirstTimeSlideCta(
    var backgroundColor: Int = R.color.blaze_first_time_slide_cta_button_color,
    var textColor: Int = R.color.blaze_first_time_slide_cta_button_text_color,
    @FontRes var fontResId: Int? = null,
    var cornerRadius: Float = 8f,
    var text: String = "Tap to start"
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order fixes the parcel layout: background color, text color, font id, corner
     * radius, then text. The creator must read them in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(backgroundColor)
        out.writeInt(textColor)
        // A null font id is written as a plain int 0. A set id goes through writeNullableInt
        // instead.
        fontResId?.let { out.writeNullableInt(it) } ?: run { out.writeInt(0) }
        out.writeFloat(cornerRadius)
        out.writeString(text)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerFirstTimeSlideCta> = PlayerMomentsParcelCreator(3)
    }
}
