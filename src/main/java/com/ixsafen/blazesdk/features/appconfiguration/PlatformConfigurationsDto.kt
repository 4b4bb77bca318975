package com.ixsafen.blazesdk.features.appconfiguration

import androidx.annotation.Keep

/**
 * Settings the backend gives per platform, kept as sent.
 */
@Keep
data class PlatformConfigurationsDto(
    val android: Map<String, String>?,
)
