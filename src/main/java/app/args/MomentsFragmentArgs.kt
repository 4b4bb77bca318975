/*
 * Packs the arguments for a moments player fragment into a Parcel and exposes the CREATOR that
 * Android uses to read them back. writeToParcel writes the ten properties in constructor order, so
 * any reader must consume them in exactly that sequence and with the same encodings.
 */
package app.args

import android.os.Parcel
import android.os.Parcelable

import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme

import app.parcel.BorderAndMarginCreator

data class MomentsFragmentArgs(
    val theme: MomentPlayerTheme,
    val entryId: String,
    val widgetType: WidgetType?,
    val momentStartTrigger: EventStartTrigger,
    val momentsAdsConfigType: BlazeMomentsAdsConfigType,
    val momentId: String?,
    val isSingleMoment: Boolean,
    val cachingLevel : CachingLevel,
    val forceKeepState : Boolean,
    val isEmbeddedInContainer : Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The theme writes its own fields inline rather than through writeParcelable, so no class
        // name comes before them.
        theme.writeToParcel(out, flags)
        out.writeString(entryId)
        // Nullable values are prefixed with a presence flag
        if (widgetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetType.writeToParcel(out, flags)
        }
        momentStartTrigger.writeToParcel(out, flags)
        // The ads config type is stored as its constant name, so renaming a constant changes what
        // can be read back.
        out.writeString(momentsAdsConfigType.name)
        out.writeString(momentId)
        // Booleans are encoded as ints, 1 for true and 0 for false.
        out.writeInt(if (isSingleMoment) 1 else 0)
        out.writeString(cachingLevel.name)
        out.writeInt(if (forceKeepState) 1 else 0)
        out.writeInt(if (isEmbeddedInContainer) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MomentsFragmentArgs> =
            BorderAndMarginCreator<MomentsFragmentArgs>(3)
    }

}
