package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.MomentThemeCreator

/**
 * Represents the border properties for a widget's image container, with different styles for various content states (e.g., live, unread, read).
 * This class is `Parcelable` to allow it to be passed between different parts of the application.
 * It aggregates all border styles into a single configuration object.
 *
 * @property isVisible A boolean flag to control the overall visibility of the border.
 * @property liveReadBorder The border style for "live" content that has been viewed.
 * @property liveUnreadBorder The border style for "live" content that has not yet been viewed.
 * @property unreadBorder The border style for regular (non-live) content that has not been viewed.
 * @property readBorder The border style for regular content that has been viewed.
 */
@Keep
data class BlazeWidgetItemImageContainerBorder(
    var isVisible: Boolean = true,
    var liveReadBorder: IBlazeBorderStyle = BlazeWidgetItemImageLiveReadBorderStyle(),
    var liveUnreadBorder: IBlazeBorderStyle = BlazeWidgetItemImageLiveUnreadBorderStyle(),
    var unreadBorder: IBlazeBorderStyle = BlazeWidgetItemImageUnreadBorderStyle(),
    var readBorder: IBlazeBorderStyle = BlazeWidgetItemImageReadBorderStyle(),
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Written in a fixed order: visibility, then the live-read, live-unread, unread and read
     * styles. The creator must read them back in that order.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Encoded as 1 or 0 because Parcel.writeBoolean only exists from API level 29.
        out.writeInt(if (isVisible) 1 else 0)
        // writeValue records a type tag and, for a Parcelable, its class name, so any style
        // implementation can be stored. A value it cannot handle makes it throw.
        out.writeValue(liveReadBorder)
        out.writeValue(liveUnreadBorder)
        out.writeValue(unreadBorder)
        out.writeValue(readBorder)
    }

    companion object {
        /**
         * Creator object required for `Parcelable` implementation.
         * This allows the class's instances to be parcelled and unparcelled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetItemImageContainerBorder> = MomentThemeCreator(0)
    }
}
