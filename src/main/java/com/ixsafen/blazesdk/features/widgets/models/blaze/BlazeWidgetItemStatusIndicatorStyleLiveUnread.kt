/*
 * Carries the same badge styling fields and defaults as the live-read style, with the same write
 * order, but its CREATOR is a PlayerSlideParcelCreator. Instances are mutable data classes written
 * into a Parcel one field at a time.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerSlideParcelCreator
import app.view.util.writeNullableInt

@Keep
data class BlazeWidgetItemStatusIndicatorStyleLiveUnread(
    override var isVisible: Boolean = true,
    override var backgroundColor: Int = Color.RED,
    override var backgroundImage: Int? = null,
    override var textStyle: IBlazeTitleStyle = BlazeWidgetItemStatusIndicatorTextStyle(),
    override var text: String = "LIVE",
    override var cornerRadius: Float? = null,
    override var cornerRadiusRatio: Float? = null,
    override var borderColor: Int? = null,
    override var borderWidth: Int? = null,
) : IBlazeIndicatorStyle, Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = PlayerSlideParcelCreator<BlazeWidgetItemStatusIndicatorStyleLiveUnread>(0)
    }

    /**
     * The sequence of writes defines the layout, so adding or reordering a field shifts every
     * later value for the reader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Nullable values are written as a presence flag followed by the value
            writeInt(if (isVisible) 1 else 0)
            writeInt(backgroundColor)
            backgroundImage.let {
                if (it == null) writeInt(0)
                else writeNullableInt(it)
            }
            // writeValue tags the value with its type. A textStyle that writeValue cannot handle
            // makes this call throw.
            writeValue(textStyle)
            writeString(text)
            cornerRadius.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeFloat(it)
                }
            }
            // A null ratio writes a single 0. A ratio of 0.5f writes 1 and then 0.5.
            cornerRadiusRatio.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeFloat(it)
                }
            }
            borderColor.let {
                if (it == null) writeInt(0)
                else writeNullableInt(it)
            }
            borderWidth.let {
                if (it == null) writeInt(0)
                else writeNullableInt(it)
            }
        }
    }
}
