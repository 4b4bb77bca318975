/*
 * Sets the size and shape of the story player's icon thumbnail, a 32 by 32 circle by default, and
 * writes width, height and shape name to a Parcel that the companion CREATOR reads back. Width and
 * height can change later, but shape is fixed at construction.
 */
package com.ixsafen.blazesdk.features.stories.models.blaze

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.BorderStyleLiveUnreadCreator

import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes

@Keep
data class StoryPlayerItemIconThumbnail(
    
    var width: Int = 32,
    
    var height: Int = 32,
    
    val shape: BlazeShapes = BlazeShapes.CIRCLE,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(shape.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemIconThumbnail> =
            BorderStyleLiveUnreadCreator(5)
    }
}
