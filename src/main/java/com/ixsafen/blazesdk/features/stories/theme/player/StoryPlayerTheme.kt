/*
 * Groups the story player's styling into one object with a default for every part. It flattens the
 * whole theme into a single Parcel by having each nested theme write itself in turn.
 * createFromParcel reads the parts back in the same positional order, and no field tags are
 * stored, so that sequence is the only contract between writer and reader. isConverted is not part
 * of the stream, so a rebuilt theme always starts with it false.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import kotlinx.parcelize.parcelableCreator
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.first_time_slide.models.StoryPlayerFirstTimeSlide
import com.ixsafen.blazesdk.core.theme.player.IPlayerTheme
import com.ixsafen.blazesdk.features.stories.models.blaze.StoryPlayerItemIconThumbnail

/**
 * Define the styling for the visual aspects of the player.
 */
@Keep
data class StoryPlayerTheme(
    override var title: StoryPlayerItemTitleTheme = StoryPlayerItemTitleTheme(),
    override var buttons: StoryPlayerItemButtonsTheme = StoryPlayerItemButtonsTheme(),
    override var chips: StoryPlayerItemChipsTheme = StoryPlayerItemChipsTheme(),
    override var backgroundColor: Int = Color.BLACK,
    override var cta: StoryPlayerItemCtaTheme = StoryPlayerItemCtaTheme(),
    override var playerHeaderGradient: StoryPlayerGradientTheme = StoryPlayerGradientTheme(),
    override var firstTimeSlide: StoryPlayerFirstTimeSlide = StoryPlayerFirstTimeSlide(),
    var lastUpdate: StoryPlayerItemLastUpdateTheme = StoryPlayerItemLastUpdateTheme(),
    var iconThumbnail: StoryPlayerItemIconThumbnail = StoryPlayerItemIconThumbnail(),
    var progressBar: StoryPlayerProgressBar = StoryPlayerProgressBar(),
    override var shouldShowCloseButtonForAds: Boolean = false
) : IPlayerTheme, Parcelable {

    /**
     * Because it is declared in the class body, equals, hashCode, toString and copy leave it out.
     * Any copied or unparcelled instance therefore gets false.
     */
    internal var isConverted: Boolean = false

    /**
     * Each nested theme appends its own fields directly to this parcel with no length or marker.
     * If any nested writer changes how many values it writes, every later read in createFromParcel
     * shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title.writeToParcel(parcel, flags)
        buttons.writeToParcel(parcel, flags)
        chips.writeToParcel(parcel, flags)
        parcel.writeInt(backgroundColor)
        cta.writeToParcel(parcel, flags)
        playerHeaderGradient.writeToParcel(parcel, flags)
        firstTimeSlide.writeToParcel(parcel, flags)
        lastUpdate.writeToParcel(parcel, flags)
        iconThumbnail.writeToParcel(parcel, flags)
        progressBar.writeToParcel(parcel, flags)
        // The Boolean is stored as an int: 1 for true, 0 for false. The reader counts only 1 as
        // true.
        parcel.writeInt(if (shouldShowCloseButtonForAds) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryPlayerTheme> {
        override fun createFromParcel(parcel: Parcel): StoryPlayerTheme {
            // The arguments are positional and must follow writeToParcel exactly. firstTimeSlide's
            // creator is obtained through parcelableCreator instead of a CREATOR reference.
            return StoryPlayerTheme(
                StoryPlayerItemTitleTheme.CREATOR.createFromParcel(parcel),
                StoryPlayerItemButtonsTheme.CREATOR.createFromParcel(parcel),
                StoryPlayerItemChipsTheme.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                StoryPlayerItemCtaTheme.CREATOR.createFromParcel(parcel),
                StoryPlayerGradientTheme.CREATOR.createFromParcel(parcel),
                parcelableCreator<StoryPlayerFirstTimeSlide>().createFromParcel(parcel),
                StoryPlayerItemLastUpdateTheme.CREATOR.createFromParcel(parcel),
                StoryPlayerItemIconThumbnail.CREATOR.createFromParcel(parcel),
                StoryPlayerProgressBar.CREATOR.createFromParcel(parcel),
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<StoryPlayerTheme?> {
            return arrayOfNulls(size)
        }
    }
}
