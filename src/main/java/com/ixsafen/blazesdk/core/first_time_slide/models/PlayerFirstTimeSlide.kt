package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcelable

/**
 * The slide shown the first time a player opens: gesture instructions and a CTA to start.
 */
abstract class PlayerFirstTimeSlide : Parcelable {
    abstract var show: Boolean
    abstract var ctaButton: PlayerFirstTimeSlideCta
    abstract var backgroundColor: Int
    abstract var mainTitle: PlayerFirstTimeSlideText
    abstract var subTitle: PlayerFirstTimeSlideText
    abstract val instructions: PlayerFirstTimeSlideInstructions
}
