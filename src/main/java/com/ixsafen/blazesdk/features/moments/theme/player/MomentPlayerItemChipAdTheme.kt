/*
 * Describes the ad chip on a moment's player item, with padding, label text defaulting to "AD" and
 * colors taken from the shared defaults. writeToParcel lets the padding write itself first, then
 * appends the text and the two color ints, and the creator has to read them back in that sequence.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.ixsafen.blazesdk.core.base_classes.models.Padding

import com.ixsafen.blazesdk.core.theme.DefaultColors
import app.parcel.PlayerThemeParcelCreator

@Keep
@StabilityInferred(parameters = 0)
public data class MomentPlayerItemChipAdTheme(
    override var padding: Padding = Padding(2, 2, 12, 12),
    override var text: String = "AD",
    override var textColor: Int = DefaultColors.adChipTextColor,
    override var backgroundColor: Int = DefaultColors.adChipBackgroundColor,
) : MomentPlayerItemChipTheme(), Parcelable {
    companion object {
        // Shared creator; the index selects which type it builds.
        @JvmField
        public val CREATOR: Parcelable.Creator<MomentPlayerItemChipAdTheme> = PlayerThemeParcelCreator(4)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        padding.writeToParcel(out, flags)
        out.writeString(text)
        // Both colors go out as raw ints, text color before background color.
        out.writeInt(textColor)
        out.writeInt(backgroundColor)
    }
}
