/*
 * Holds the moment player's look as mutable properties with defaults: titles, buttons, chips, call
 * to action, gradients, seek bar, background color, first-time slide and the ads close-button
 * flag. writeToParcel flattens these in a fixed order, and CREATOR rebuilds the object from that
 * same order. Any added, removed or reordered field must change both sides together.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MomentThemeCreator
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlide
import com.ixsafen.blazesdk.core.theme.player.IPlayerTheme

@Keep
data class MomentPlayerTheme(
    override var title: MomentPlayerItemTitleTheme = MomentPlayerItemTitleTheme(),
    var collectionTitle: MomentPlayerItemCollectionTitleTheme = MomentPlayerItemCollectionTitleTheme(),
    override var buttons: MomentPlayerItemButtonsTheme = MomentPlayerItemButtonsTheme(),
    override var backgroundColor: Int = Color.BLACK,
    override var chips: MomentPlayerItemChipsTheme = MomentPlayerItemChipsTheme(),
    override var cta: MomentPlayerItemCtaTheme = MomentPlayerItemCtaTheme(),
    override var firstTimeSlide: MomentPlayerFirstTimeSlide = MomentPlayerFirstTimeSlide(),
    override var playerHeaderGradient: MomentPlayerGradientHeaderTheme = MomentPlayerGradientHeaderTheme(),
    var playerFooterGradient: MomentPlayerGradientFooterTheme = MomentPlayerGradientFooterTheme(),
    var playerSeekBar: MomentPlayerSeekBar = MomentPlayerSeekBar(),
    override var shouldShowCloseButtonForAds: Boolean = false,
) : IPlayerTheme, Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it. It is
     * not parcelled either, so a rebuilt instance starts false.
     */
    internal var isConverted: Boolean = false

    // Nested themes are written inline, without class names; the creator reads them back in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title.writeToParcel(parcel, flags)
        collectionTitle.writeToParcel(parcel, flags)
        buttons.writeToParcel(parcel, flags)
        parcel.writeInt(backgroundColor)
        chips.writeToParcel(parcel, flags)
        cta.writeToParcel(parcel, flags)
        firstTimeSlide.writeToParcel(parcel, flags)
        playerHeaderGradient.writeToParcel(parcel, flags)
        playerFooterGradient.writeToParcel(parcel, flags)
        playerSeekBar.writeToParcel(parcel, flags)
        // The Boolean goes in as 1 or 0 and is the last value, so the reader must take it last.
        parcel.writeInt(if (shouldShowCloseButtonForAds) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerTheme> = MomentThemeCreator(5)
    }
}
