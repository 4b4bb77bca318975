package com.ixsafen.blazesdk.core.first_time_slide.models

import android.os.Parcelable

/**
 * The gesture instructions of a first-time slide; each player has its own set.
 */
abstract class PlayerFirstTimeSlideInstructions : Parcelable
