package com.ixsafen.blazesdk.core.base_classes.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

/// A data model class that represents the theme configuration for a Blaze Moments .
///
/// - Parameters:
///   -  widgetLayout: Sets the layout of the widget.
///   -  playerTheme: Specifies the player and template theme configuration settings you want to use.
@Keep
@StabilityInferred(parameters = 0)
data class BlazeMomentTheme(
    override var widgetLayout: BlazeWidgetLayout,
    override var playerTheme: MomentPlayerTheme? = null,
) : BlazeWidgetTheme, Parcelable {

    /**
     * Write order is the contract with createFromParcel: layout first, then the presence int, then
     * the player theme. Reordering here without changing the reader misaligns every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        widgetLayout.writeToParcel(out, flags)
        // Presence flag: 0 when there is no player theme, 1 followed by its data otherwise
        val playerTheme = this.playerTheme
        if (playerTheme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            playerTheme.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BlazeMomentTheme> {
        /**
         * Named arguments evaluate in order, so the layout is consumed before the flag. Any
         * nonzero flag, not only 1, reads a player theme.
         */
        override fun createFromParcel(parcel: Parcel): BlazeMomentTheme? {
            return BlazeMomentTheme(
                widgetLayout = BlazeWidgetLayout.CREATOR.createFromParcel(parcel),
                playerTheme = if (parcel.readInt() == 0) null else MomentPlayerTheme.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<BlazeMomentTheme?> {
            return arrayOfNulls(size)
        }
    }
}
