package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradient
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType

import app.parcel.WidgetItemCreator

/**
 * Represents a single item within a widget image module.
 * This class holds the configurable properties for how an item's thumbnail
 * is displayed, including its size, position, border, and corner styling.
 *
 * @property position The position of the image, as a [BlazeWidgetItemImagePosition].
 * @property width The width of the image, or null if not set.
 * @property height The height of the image, or null if not set.
 * @property ratio The image's aspect ratio, or null if not set.
 * @property border The border properties of the image for its different states.
 * @property type The [ThumbnailModelType] of the image.
 * @property cornerRadius The corner radius of the image.
 * @property cornerRadiusRatio A relative corner radius, or null if not set.
 * @property margins The margins to apply around the image.
 * @property gradient The gradient applied to the image.
 */
@Keep
data class BlazeWidgetItemImage(
    var position: BlazeWidgetItemImagePosition = BlazeWidgetItemImagePosition.Center,
    var width: Int? = null,
    var height: Int? = null,
    var ratio: Float? = null,
    var border: BlazeWidgetItemImageContainerBorder = BlazeWidgetItemImageContainerBorder(),
    var type: ThumbnailModelType? = ThumbnailModelType.VERTICAL_TWO_BY_THREE,
    var cornerRadius: Int = 5,
    var cornerRadiusRatio: Float? = null,
    var margins: Margins = Margins(0, 0, 0, 0),
    var gradient: BlazeWidgetGradient = BlazeWidgetGradient(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. The creator must read the same fields in the same order
     * with the same flag conventions, or every later value is misread.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Stored by constant name, so renaming a position constant breaks reading parcels written
        // before the rename.
        out.writeString(position.name)
        // Nullable values are written as a presence flag followed by the value
        val width = width
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        val height = height
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        val ratio = ratio
        if (ratio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(ratio)
        }
        // Nested objects are written inline without a class name, so the reader has to know their
        // concrete types.
        border.writeToParcel(out, flags)
        // The type has a default but may still be set to null, hence the flag.
        val type = type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeInt(cornerRadius)
        val cornerRadiusRatio = cornerRadiusRatio
        if (cornerRadiusRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(cornerRadiusRatio)
        }
        margins.writeToParcel(out, flags)
        gradient.writeToParcel(out, flags)
    }

    companion object {
        /**
         * Creator object required for `Parcelable` implementation. This allows the class's
         * instances to be parcelled and unparcelled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetItemImage> = WidgetItemCreator(0)
    }
}
