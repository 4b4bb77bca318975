package com.ixsafen.blazesdk.features.ads.models

import androidx.annotation.Keep

/**
 * Which of the app configuration's moment ad settings a player uses, or none.
 */
@Keep
enum class BlazeMomentsAdsConfigType {
    NONE,
    FIRST_AVAILABLE_ADS_CONFIG,
    EVERY_X_MOMENTS,
}
