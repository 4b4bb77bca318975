package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ContentParcelCreator
import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes

/**
 * The small thumbnail icon of the moments player.
 */
@Keep
data class MomentPlayerItemIconThumbnailTheme(
    var width: Int = 32,
    var height: Int = 32,
    var shape: BlazeShapes = BlazeShapes.CIRCLE,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(shape.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemIconThumbnailTheme> = ContentParcelCreator(6)
    }
}
