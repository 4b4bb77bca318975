package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerInteractionParcelCreator
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipsTheme

/**
 * The live and ad chips of the moments player.
 */
@Keep
data class MomentPlayerItemChipsTheme(
    override var liveChip: MomentPlayerItemChipLiveTheme = MomentPlayerItemChipLiveTheme(),
    override var adChip: MomentPlayerItemChipAdTheme = MomentPlayerItemChipAdTheme(),
) : IPlayerItemChipsTheme, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        liveChip.writeToParcel(out, flags)
        adChip.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemChipsTheme> = PlayerInteractionParcelCreator(5)
    }
}
