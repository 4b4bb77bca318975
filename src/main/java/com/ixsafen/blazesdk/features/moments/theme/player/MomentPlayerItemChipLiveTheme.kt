/*
 * Holds the padding, text and colours of the moments player's LIVE chip. It writes them to a
 * Parcel in a fixed order: padding through its own writeToParcel, then the text, then the text
 * colour and the background colour.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerSlideParcelCreator
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.theme.DefaultColors

/**
 * The LIVE chip of the moments player.
 */
@Keep
data class MomentPlayerItemChipLiveTheme(
    override var padding: Padding = Padding(2, 2, 12, 12),
    override var text: String = "LIVE",
    override var textColor: Int = DefaultColors.chipTextColor,
    override var backgroundColor: Int = DefaultColors.liveChipBackgroundColor,
) : MomentPlayerItemChipTheme(), Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Padding writes its own fields first, so any change to its parcel format shifts
        // everything written after it.
        padding.writeToParcel(out, flags)
        out.writeString(text)
        out.writeInt(textColor)
        out.writeInt(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemChipLiveTheme> = PlayerSlideParcelCreator(6)
    }
}
