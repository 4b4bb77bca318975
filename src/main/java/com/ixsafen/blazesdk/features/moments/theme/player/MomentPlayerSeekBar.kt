/*
 * Holds a moment player seek bar's visibility, background, progress and thumb colors, plus an
 * optional thumb image value, and writes them to a Parcel in declaration order. The companion
 * CREATOR, built by WidgetItemCreator, supplies the Parcelable read side.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.DefaultColors
import app.parcel.WidgetItemCreator
import app.view.util.writeNullableInt

@Keep
data class MomentPlayerSeekBar(
    var isVisible: Boolean = true,
    var backgroundColor: Int = DefaultColors.SEEK_BAR_BACKGROUND,
    var progressColor: Int = DefaultColors.SEEK_BAR_PROGRESS,
    var thumbColor: Int = DefaultColors.SEEK_BAR_PROGRESS,
    var thumbImagePath: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) = with(out) {
        // Visibility is stored as an int, 1 for true and 0 for false.
        writeInt(if (isVisible) 1 else 0)
        writeInt(backgroundColor)
        writeInt(progressColor)
        writeInt(thumbColor)

        // A null thumbImagePath is written as a plain int 0, and any other value goes through
        // writeNullableInt.
        when (thumbImagePath) {
            null -> writeInt(0)
            else -> writeNullableInt(thumbImagePath)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerSeekBar> =
            WidgetItemCreator<MomentPlayerSeekBar>(7)
    }
}
