package com.ixsafen.blazesdk.features.ads.models

import androidx.annotation.Keep

/**
 * What the SDK asks the host's ads handler for: the targeting context of the content the ad goes
 * into, or null when there is none.
 */
@Keep
data class BlazeAdRequestData(
    val context: Map<String, String>?,
)
