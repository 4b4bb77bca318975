package com.ixsafen.blazesdk.features.ads.models

import androidx.annotation.Keep

/**
 * Which of the app configuration's story ad settings a player uses, or none.
 */
@Keep
enum class BlazeStoriesAdsConfigType {
    NONE,
    FIRST_AVAILABLE_ADS_CONFIG,
    EVERY_X_STORIES,
    FIXED_PAGES_INDEX,
}
