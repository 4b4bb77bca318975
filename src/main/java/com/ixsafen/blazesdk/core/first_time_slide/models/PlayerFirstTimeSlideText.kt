package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcelable

/**
 * A text of the first-time slide; textColor is a colour resource id.
 */
abstract class PlayerFirstTimeSlideText : Parcelable {
    abstract var text: String
    abstract var fontResId: Int?
    abstract var textColor: Int
}
