package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ComponentParcelCreator

/**
 * The widget or entry that led to an analytics event.
 */
@Keep
data class AnalyticsPropsReferring(
    var widgetId: String? = null,
    var widgetType: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(widgetId)
        out.writeString(widgetType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsReferring> = ComponentParcelCreator(2)
    }
}
