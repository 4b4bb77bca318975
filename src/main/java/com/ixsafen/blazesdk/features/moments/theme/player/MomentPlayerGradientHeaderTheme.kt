package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetItemCreator
import com.ixsafen.blazesdk.core.theme.player.IPlayerGradientTheme

/**
 * The gradient over the top of the moments player.
 */
@Keep
data class MomentPlayerGradientHeaderTheme(
    override var isVisible: Boolean = true,
    override var startColor: Int = 0xFF000000.toInt(),
    override var endColor: Int = 0x00000000,
) : IPlayerGradientTheme, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isVisible) 1 else 0)
        out.writeInt(startColor)
        out.writeInt(endColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerGradientHeaderTheme> = WidgetItemCreator(6)
    }
}
