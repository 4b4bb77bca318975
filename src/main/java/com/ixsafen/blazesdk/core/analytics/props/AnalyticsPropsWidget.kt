/*
 * Flattens the widget properties of an analytics event into a Parcel and takes its creator from
 * WidgetItemCreator. Strings are written directly, since writeString accepts null. Each nullable
 * enum or Int is preceded by a presence int: 0 for null with nothing after it, or 1 followed by
 * the value.
 */
package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetItemCreator
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType

/**
 * Widget properties of a widget analytics event.
 */
@Keep
data class AnalyticsPropsWidget(
    var id: String? = null,
    var type: WidgetType? = null,
    var sizeType: String? = null,
    var storiesCount: Int? = null,
    var contentId: String? = null,
    var contentType: ContentType? = null,
    var contentIndex: Int? = null,
    var thumbnailSize: String? = null,
    var thumbnailAspectRatioType: String? = null,
    var thumbnailType: ThumbnailType? = null,
    var prioritizedStoriesIdsIfExists: String? = null,
) : Parcelable {

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The local copy lets Kotlin smart-cast the mutable property to non-null; the var itself
        // cannot be smart-cast.
        val type = type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum writes itself after its presence marker, passing on the same flags.
            type.writeToParcel(out, flags)
        }
        out.writeString(sizeType)
        // Example: storiesCount = 5 writes 1 then 5, while null writes only 0, so the next value
        // that follows is the contentId string.
        val storiesCount = storiesCount
        if (storiesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storiesCount)
        }
        out.writeString(contentId)
        val contentType = contentType
        if (contentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contentType.writeToParcel(out, flags)
        }
        val contentIndex = contentIndex
        if (contentIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(contentIndex)
        }
        out.writeString(thumbnailSize)
        out.writeString(thumbnailAspectRatioType)
        val thumbnailType = thumbnailType
        if (thumbnailType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            thumbnailType.writeToParcel(out, flags)
        }
        out.writeString(prioritizedStoriesIdsIfExists)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsWidget> = WidgetItemCreator(3)
    }
}
