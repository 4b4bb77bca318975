package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerThemeCreator

/**
 * The user an analytics event belongs to.
 */
@Keep
data class AnalyticsPropsUser(
    var external_user_id: String? = null,
    var generated_user_id: String? = null,
    var session_id: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(external_user_id)
        out.writeString(generated_user_id)
        out.writeString(session_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsUser> = PlayerThemeCreator(4)
    }
}
