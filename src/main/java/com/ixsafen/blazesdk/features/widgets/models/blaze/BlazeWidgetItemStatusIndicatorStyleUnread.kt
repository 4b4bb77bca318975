/*
 * Describes how a widget item's status indicator looks in the unread state, and writes it into an
 * Android Parcel with the same field order as the read style. By default the indicator is visible,
 * with a blue background and the text "NEW", and it has no image, corner or border settings. Each
 * nullable field is written as a 1 or 0 flag, and the value follows only after a 1.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.parcel.PlayerMomentsParcelCreator

@Keep
@StabilityInferred(parameters = 0)
public data class BlazeWidgetItemStatusIndicatorStyleUnread
    /**
     * The class is a data class, so equality, hashing and copy cover all nine constructor
     * properties, and they are all mutable.
     */
    constructor(
        override var isVisible: Boolean = true,
        override var backgroundColor: Int = Color.BLUE,
        override var backgroundImage: Int? = null,
        override var textStyle: IBlazeTitleStyle = BlazeWidgetItemStatusIndicatorTextStyle(),
        override var text: String = "NEW",
        override var cornerRadius: Float? = null,
        override var cornerRadiusRatio: Float? = null,
        override var borderColor: Int? = null,
        override var borderWidth: Int? = null
    ) : IBlazeIndicatorStyle, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Visibility is encoded as an int, where 1 means shown.
            parcel.writeInt(if (isVisible) 1 else 0)
            parcel.writeInt(backgroundColor)
            // Nullable values are written as a presence flag followed by the value
            val backgroundImage = this.backgroundImage
            if (backgroundImage == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(backgroundImage)
            }
            // The text style is written with a type marker ahead of it, because its declared type
            // is only the IBlazeTitleStyle interface.
            parcel.writeValue(this.textStyle)
            parcel.writeString(text)
            val cornerRadius = this.cornerRadius
            if (cornerRadius == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(cornerRadius)
            }
            val cornerRadiusRatio = this.cornerRadiusRatio
            if (cornerRadiusRatio == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(cornerRadiusRatio)
            }
            val borderColor = this.borderColor
            if (borderColor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(borderColor)
            }
            // Example: if borderWidth = 2 and the other nullables are unset, the nullable flags
            // written in order are 0, 0, 0, 0, 1 with 2 after the last flag.
            val borderWidth = this.borderWidth
            if (borderWidth == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(borderWidth)
            }
        }

        public companion object {
            /**
             * The creator is exposed as a static field so that Android can find it when it
             * recreates this class from a parcel.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<BlazeWidgetItemStatusIndicatorStyleUnread> =
                PlayerMomentsParcelCreator(0)
        }
    }
